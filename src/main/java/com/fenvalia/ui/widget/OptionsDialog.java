/*
 * Builds the rows in code each time the dialog is created. It inflates one row layout per
 * MenuOption into a vertical LinearLayout and hands that layout to an AlertDialog with a single OK
 * button.
 */
package com.fenvalia.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenvalia.R;
import com.fenvalia.model.MenuOption;

import java.util.ArrayList;

/**
 * A legend: one row per option with its icon (tinted with its colour, if any) and title.
 */
public class OptionsDialog extends DialogFragment {
    private final ArrayList<MenuOption> options;

    public OptionsDialog(Context context, ArrayList<MenuOption> options) {
        this.options = options;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (MenuOption option : options) {
            // Inflating with the parent but attachToRoot false lets the row's layout params come
            // from its XML. The row itself is added at the end of the loop.
            View row = inflater.inflate(R.layout.row_option, layout, false);
            ImageView imgIcon = row.findViewById(R.id.imgIcon);
            imgIcon.setImageResource(option.getIcon());
            // A null or empty colour leaves the icon untinted. Otherwise Color.parseColor needs a
            // form such as "#RRGGBB" and throws IllegalArgumentException for anything it cannot
            // read.
            if (!TextUtils.isEmpty(option.getColor()))
                imgIcon.setColorFilter(Color.parseColor(option.getColor()));
            ((TextView) row.findViewById(R.id.txtTitle)).setText(option.getTitle());
            layout.addView(row);
        }
        // The OK button has no listener of its own. AlertDialog still closes when it is pressed.
        return new AlertDialog.Builder(requireContext())
                .setView(layout)
                .setPositiveButton("OK", null)
                .create();
    }
}
