/*
 * Lists the fixed class features of a period and reports the tapped one as a number from 1 to 10.
 * The number is the title's place in OPTIONS plus one, so the titles' order fixes each feature's
 * number.
 */
package com.fenvalia.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The class features of a period (options 1-10); hands the chosen option number to the listener.
 */
public class ClassTimetableDialog extends DialogFragment {
    /**
     * Homework is 2, Attendance 6 and Performance 10; a new title must go at the end, or every
     * number after it changes.
     */
    private static final String[] OPTIONS = {"Syllabus", "Homework", "Notice", "Gallery", "Diary",
            "Attendance", "Warning Card", "Appreciation Card", "Leave", "Performance"};

    private final OptionSelectListener listener;

    public interface OptionSelectListener {
        void onOptionSelected(int option);
    }

    public ClassTimetableDialog(FragmentActivity activity, boolean isClassCoordinator, OptionSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Select Option")
                .setItems(OPTIONS, (dialog, which) -> listener.onOptionSelected(which + 1))
                .create();
    }
}
