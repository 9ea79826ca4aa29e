/*
 * Carries one notice recipient, filled by Gson from the Name and Picture keys and passed between
 * screens as a Parcelable.
 */
package com.fenvalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One recipient of a notice: name and picture file name (under the school's Pics folder).
 */
public class Recipient implements Parcelable {
    @SerializedName("Name")
    private String name;
    @SerializedName("Picture")
    private String picture;

    /**
     * Reads the strings in the same order writeToParcel writes them, name then picture; changing
     * one order without the other swaps the two values.
     */
    protected Recipient(Parcel in) {
        name = in.readString();
        picture = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(picture);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild a Recipient from a parcel
     * or to make an array of them.
     */
    public static final Creator<Recipient> CREATOR = new Creator<Recipient>() {
        @Override
        public Recipient createFromParcel(Parcel in) {
            return new Recipient(in);
        }

        @Override
        public Recipient[] newArray(int size) {
            return new Recipient[size];
        }
    };
}
