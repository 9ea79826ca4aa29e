/*
 * Holds one warning or appreciation card, filled by Gson and sent between screens as a Parcelable.
 * The card type and the date both stay raw text, so whoever reads them does any check on the
 * letter or parsing of the date.
 */
package com.fenvalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A warning ("W") or appreciation ("A") card given to a student (WarningCards of the card
 * lists). The date is "MM/dd/yyyy".
 */
public class WarningCard implements Parcelable {
    @SerializedName("CardId")
    private int cardId;
    /**
     * Kept as the raw string from the JSON; nothing here rejects values other than the two card
     * letters.
     */
    @SerializedName("CardType")
    private String cardType;
    /**
     * Has no getter; it is kept so that it travels through the parcel with the other fields.
     */
    @SerializedName("StudentId")
    private int studentId;
    @SerializedName("StudentName")
    private String studentName;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("TeacherName")
    private String teacherName;
    @SerializedName("Reason")
    private String reason;
    @SerializedName("Date")
    private String date;

    /**
     * Reads int, string, int, then five strings, in the order writeToParcel writes them; the two
     * methods must change together.
     */
    protected WarningCard(Parcel in) {
        cardId = in.readInt();
        cardType = in.readString();
        studentId = in.readInt();
        studentName = in.readString();
        className = in.readString();
        teacherName = in.readString();
        reason = in.readString();
        date = in.readString();
    }

    public int getCardId() {
        return cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getReason() {
        return reason;
    }

    public String getDate() {
        return date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cardId);
        dest.writeString(cardType);
        dest.writeInt(studentId);
        dest.writeString(studentName);
        dest.writeString(className);
        dest.writeString(teacherName);
        dest.writeString(reason);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static creator the Parcelable contract requires to rebuild cards from a parcel or allocate
     * an array of them.
     */
    public static final Creator<WarningCard> CREATOR = new Creator<WarningCard>() {
        @Override
        public WarningCard createFromParcel(Parcel in) {
            return new WarningCard(in);
        }

        @Override
        public WarningCard[] newArray(int size) {
            return new WarningCard[size];
        }
    };
}
