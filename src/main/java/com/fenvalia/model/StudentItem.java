/*
 * Carries the student shown at the top of a warning card list, read by Gson from StudentId, Name,
 * ClassName and AdmissionNo and handed between screens as a Parcelable. It has no setters, so it
 * does not change once built.
 */
package com.fenvalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The student whose warning cards are listed: name, class and admission number.
 */
public class StudentItem implements Parcelable {
    @SerializedName("StudentId")
    private int studentId;
    @SerializedName("Name")
    private String name;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("AdmissionNo")
    private String admissionNo;

    /**
     * Reads one int then three strings, mirroring writeToParcel; both must change together when a
     * field is added.
     */
    protected StudentItem(Parcel in) {
        studentId = in.readInt();
        name = in.readString();
        className = in.readString();
        admissionNo = in.readString();
    }

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(studentId);
        dest.writeString(name);
        dest.writeString(className);
        dest.writeString(admissionNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static creator the Parcelable contract requires; newArray only allocates an empty array of
     * the given size.
     */
    public static final Creator<StudentItem> CREATOR = new Creator<StudentItem>() {
        @Override
        public StudentItem createFromParcel(Parcel in) {
            return new StudentItem(in);
        }

        @Override
        public StudentItem[] newArray(int size) {
            return new StudentItem[size];
        }
    };
}
