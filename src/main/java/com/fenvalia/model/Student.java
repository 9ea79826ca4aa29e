/*
 * Holds one student as Gson fills it and as it travels between screens in a parcel. The active
 * flag is transient, so Gson neither reads nor writes it, yet the parcel carries it, so it
 * survives being handed to another screen.
 */
package com.fenvalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A student (Students of searchStudent and getStudentList). The contact number may hold several
 * numbers separated by "," and ":".
 */
public class Student implements Parcelable {
    @SerializedName("StudentId")
    private int studentId;
    @SerializedName("Name")
    private String name;
    @SerializedName("ContactNumber")
    private String contactNumber;
    @SerializedName("AdmissionCode")
    private String admissionCode;
    @SerializedName("ClassId")
    private int classId;
    @SerializedName("ParentId")
    private String parentId;
    @SerializedName("RollNo")
    private int rollNo;
    /**
     * Set only through setActive; a freshly parsed student starts with false.
     */
    private transient boolean active;

    /**
     * Field order must match writeToParcel exactly: ints and strings interleaved, then a byte for
     * active. Reading an int where a string was written shifts every later field.
     */
    protected Student(Parcel in) {
        studentId = in.readInt();
        name = in.readString();
        contactNumber = in.readString();
        admissionCode = in.readString();
        classId = in.readInt();
        parentId = in.readString();
        rollNo = in.readInt();
        active = in.readByte() != 0;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public int getClassId() {
        return classId;
    }

    public String getParentId() {
        return parentId;
    }

    public int getRollNo() {
        return rollNo;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(studentId);
        dest.writeString(name);
        dest.writeString(contactNumber);
        dest.writeString(admissionCode);
        dest.writeInt(classId);
        dest.writeString(parentId);
        dest.writeInt(rollNo);
        // The flag goes as one byte, 1 for true and 0 for false, and the constructor treats any
        // non-zero byte as true.
        dest.writeByte((byte) (active ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            return new Student(in);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };
}
