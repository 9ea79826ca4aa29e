/*
 * Builds a list from the option numbers a timetable entry allows and reports the number of the one
 * tapped. Each number from 1 to 8 picks its title from TITLES at number - 1. The tapped row is
 * mapped back through the same options list, so the listener gets the option number and not the
 * row index.
 */
package com.fenvalia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * The options a timetable entry offers (numbers 1-8); hands the chosen option number to the listener.
 */
public class TeacherTimetableDialog extends DialogFragment {
    /**
     * Numbered from 1 in this order, so Attendance is 1, Syllabus 4 and Performance 8; this
     * numbering differs from ClassTimetableDialog's.
     */
    private static final String[] TITLES = {"Attendance", "Homework", "Notice", "Syllabus", "Diary",
            "Warning Card", "Appreciation Card", "Performance"};

    private final ArrayList<Integer> options;
    private final OnOptionSelectedListener listener;

    public interface OnOptionSelectedListener {
        void onOptionSelected(int option);
    }

    public TeacherTimetableDialog(Context context, ArrayList<Integer> options, OnOptionSelectedListener listener) {
        this.options = options;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] titles = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            // For options [1, 4, 8] the titles are Attendance, Syllabus and Performance; a number
            // outside 1 to 8 throws ArrayIndexOutOfBoundsException.
            titles[i] = TITLES[options.get(i) - 1];
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("Select Option")
                .setItems(titles, (dialog, which) -> listener.onOptionSelected(options.get(which)))
                .create();
    }
}
