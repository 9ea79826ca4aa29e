/*
 * Holds one period of a teacher's timetable as Gson parses it, and turns its start time into a
 * number so periods within a day can be ordered.
 */
package com.fenvalia.model;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * One period of a teacher's timetable (TimeTableData of getTimetable by TeacherId): day, start
 * time ("hh:mm a"), class, subject and the option numbers the period offers.
 */
public class TimetableEntry {
    @SerializedName("TeacherClassId")
    private int teacherClassId;
    @SerializedName("ClassId")
    private int classId;
    @SerializedName("SubjectId")
    private int subjectId;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("SubjectName")
    private String subjectName;
    @SerializedName("UserTeacherId")
    private int userTeacherId;
    @SerializedName("IsAdmin")
    private boolean admin;
    @SerializedName("Options")
    private ArrayList<Integer> options;
    @SerializedName("Day")
    private String day;
    @SerializedName("StartTime")
    private String startTime;

    public int getTeacherClassId() {
        return teacherClassId;
    }

    public int getClassId() {
        return classId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getClassName() {
        return className;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getUserTeacherId() {
        return userTeacherId;
    }

    public boolean isAdmin() {
        return admin;
    }

    /**
     * Null when the JSON has no Options key.
     */
    public ArrayList<Integer> getOptions() {
        return options;
    }

    public String getDay() {
        return day;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns minutes since midnight, e.g. "02:30 PM" gives 14 * 60 + 30 = 870. Returns null when
     * there is no start time and 0 when the text fails to parse, so an unparseable time sorts the
     * same as midnight.
     */
    public Integer getSortKey() {
        if (startTime == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            // Locale.ENGLISH keeps the AM and PM markers matching on devices set to other
            // languages; only HOUR_OF_DAY and MINUTE are read back, so the date part of the parse
            // is ignored.
            calendar.setTime(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(startTime.trim()));
            return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        } catch (ParseException e) {
            return 0;
        }
    }
}
