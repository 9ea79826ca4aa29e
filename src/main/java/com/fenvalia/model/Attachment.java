/*
 * Carries one attachment from Gson parsing into Intents and Bundles as a Parcelable. Both fields
 * are written to the parcel as strings and read back in the same order. getFileType never returns
 * null, so type checks need no null test.
 */
package com.fenvalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A file attached to a notice or a work: its name (bare or a full URL) and its type
 * (jpg, jpeg, png, image, pdf, m4a).
 */
public class Attachment implements Parcelable {
    @SerializedName("FileName")
    private String fileName;
    @SerializedName("FileType")
    private String fileType;

    /**
     * Reads in exactly the order writeToParcel writes; swapping either side puts the name into the
     * type.
     */
    protected Attachment(Parcel in) {
        fileName = in.readString();
        fileType = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    /** "" when the server gives no type. */
    public String getFileType() {
        // Null becomes "", so getFileType().equals("pdf") is simply false when the server sends no
        // type.
        return fileType == null ? "" : fileType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(fileType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild attachments from a parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
