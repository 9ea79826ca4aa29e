/*
 * Shows a PopupMenu on a view with the given titles and reports the id of the chosen item through
 * OnOptionChosen. The three-argument form numbers the items from 1 upward and hands off to the
 * form that takes explicit numbers.
 */
package com.fenvalia.adapter;

import android.view.View;
import android.widget.PopupMenu;

/**
 * The dot menu of a list row: shows its options and hands on the number of the one chosen.
 */
class DotMenu {

    interface OnOptionChosen {
        void onOption(int option);
    }

    /** Numbers the options 1, 2, 3 … in their order. */
    static void show(View anchor, String[] titles, OnOptionChosen chosen) {
        int[] numbers = new int[titles.length];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = i + 1;
        }
        show(anchor, titles, numbers, chosen);
    }

    /**
     * numbers must have at least as many entries as titles, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    static void show(View anchor, String[] titles, int[] numbers, OnOptionChosen chosen) {
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        for (int i = 0; i < titles.length; i++) {
            // The number becomes the item id and i the order, so titles appear in array order and
            // the id is what comes back.
            popup.getMenu().add(0, numbers[i], i, titles[i]);
        }
        popup.setOnMenuItemClickListener(menuItem -> {
            chosen.onOption(menuItem.getItemId());
            // Returning true marks the click as handled.
            return true;
        });
        popup.show();
    }
}
