/*
 * Shows two sort choices with the current one ticked and reports the chosen key string. sortMode
 * counts from 1 while list indexes count from 0.
 */
package com.fenvalia.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Student sort order: roll number (sortMode 1, "RollNo") or name (sortMode 2, "Name"), the current one checked.
 */
public class SortStudentDialog extends DialogFragment {
    private static final String[] TITLES = {"Roll No", "Name"};
    /**
     * These keys, not the display titles, go to the listener, so "Roll No" is passed on as
     * "RollNo".
     */
    private static final String[] VALUES = {"RollNo", "Name"};

    private final int sortMode;
    private final OnSortListener listener;

    public interface OnSortListener {
        void onSortSelected(String sortBy);
    }

    public SortStudentDialog(int sortMode, OnSortListener listener) {
        this.sortMode = sortMode;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Sort By")
                .setSingleChoiceItems(TITLES, sortMode - 1, (dialog, which) -> {
                    listener.onSortSelected(VALUES[which]);
                    dismiss();
                })
                .create();
    }
}
