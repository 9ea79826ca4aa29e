/*
 * Offers three read-status filters and reports the status value of the chosen one. The current
 * status is ticked by searching VALUES for it. A tap passes the matching value, not the list
 * index, and then closes the dialog.
 */
package com.fenvalia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Read-status filter for notifications: unread (0), read (1) or all (-1), the current one checked.
 */
public class NotificationFilterDialog extends DialogFragment {
    private static final String[] TITLES = {"Unread", "Read", "All"};
    /**
     * Parallel to TITLES: the index is what the list uses and the value is what the listener gets,
     * so "All" is index 2 but value -1.
     */
    private static final int[] VALUES = {0, 1, -1};

    private final int currentStatusId;
    private final OnFilterListener listener;

    public interface OnFilterListener {
        void onFilterSelected(int status);
    }

    public NotificationFilterDialog(Context context, int currentStatusId, OnFilterListener listener) {
        this.currentStatusId = currentStatusId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This -1 means no tick and is separate from the status -1; for currentStatusId -1, the
        // loop finds VALUES[2], so checked becomes 2 and "All" is ticked.
        int checked = -1;
        for (int i = 0; i < VALUES.length; i++) {
            if (VALUES[i] == currentStatusId)
                checked = i;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("Filter Notifications")
                .setSingleChoiceItems(TITLES, checked, (dialog, which) -> {
                    // Passes the status value, so picking "Read" (index 1) hands on 1 and picking
                    // "All" hands on -1.
                    listener.onFilterSelected(VALUES[which]);
                    dismiss();
                })
                .create();
    }
}
