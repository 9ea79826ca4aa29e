/*
 * An immutable holder, set once by the constructor and read through its getters.
 */
package com.fenvalia.model;

import androidx.annotation.DrawableRes;

/**
 * One line of an options legend: icon, title and a tint ("" for none, else "#RRGGBB").
 */
public class MenuOption {
    private final int icon;
    private final String title;
    private final String color;

    public MenuOption(@DrawableRes int icon, String title, String colorHex) {
        this.icon = icon;
        this.title = title;
        this.color = colorHex;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
