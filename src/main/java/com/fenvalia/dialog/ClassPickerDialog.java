/*
 * Shows the classes as a single-choice list with the current class ticked. A tap reports the class
 * id and name and closes the dialog. Backing out or tapping outside reports the unchanged id
 * through onCancel. The list, the current id and the listener are held only in fields set by the
 * constructor.
 */
package com.fenvalia.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvalia.model.ClassInfo;

import java.util.ArrayList;

/**
 * Lists the classes with the current one checked; hands the chosen class to the listener.
 */
public class ClassPickerDialog extends DialogFragment {
    private final ArrayList<ClassInfo> classes;
    private final int selectedClassId;
    private final ClassPickerListener listener;

    public interface ClassPickerListener {
        void onClassSelected(int id, String className);

        void onCancel(int classId);
    }

    public ClassPickerDialog(FragmentActivity activity, ArrayList<ClassInfo> classes, int selectedClassId, String from, ClassPickerListener listener) {
        this.classes = classes;
        this.selectedClassId = selectedClassId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[classes.size()];
        // Stays -1 when selectedClassId matches no class, which leaves nothing ticked.
        int checked = -1;
        for (int i = 0; i < classes.size(); i++) {
            names[i] = classes.get(i).getClassName();
            // No break, so if two classes share the id, the later one is ticked.
            if (classes.get(i).getClassId() == selectedClassId)
                checked = i;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("Select Class")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // which indexes the same list the names came from, so list order and the names
                    // array must not drift apart.
                    ClassInfo classInfo = classes.get(which);
                    listener.onClassSelected(classInfo.getClassId(), classInfo.getClassName());
                    // A single-choice list does not close on a tap; dismiss does, and dismissing
                    // is not a cancel, so onCancel is not also called after a choice.
                    dismiss();
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onCancel(selectedClassId);
    }
}
