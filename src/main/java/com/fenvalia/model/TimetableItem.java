/*
 * Holds one period of a class timetable as Gson fills it from the keys named in the annotations;
 * it has only getters, so a parsed entry never changes. Unlike TimetableEntry it keeps the whole
 * slot as one string, names the teacher, and has no sort key.
 */
package com.fenvalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One period of a class timetable (TimeTableData of getTimetable by ClassId and of
 * getStudentTimetable): day, time slot ("hh:mm a-hh:mm a"), class, subject and teacher.
 */
public class TimetableItem {
    @SerializedName("Day")
    private String day;
    /**
     * Kept as the server sent it; nothing here splits it into start and end times.
     */
    @SerializedName("TimeSlot")
    private String timeSlot;
    /**
     * False when the key is missing, since Gson leaves a primitive boolean at its default.
     */
    @SerializedName("IsClassCoordinator")
    private boolean classCoordinator;
    @SerializedName("TeacherClassId")
    private int teacherClassId;
    @SerializedName("ClassId")
    private int classId;
    @SerializedName("SubjectId")
    private int subjectId;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("Subject")
    private String subject;
    /**
     * TeacherId and UserTeacherId are separate keys, both kept; neither is derived from the other
     * here.
     */
    @SerializedName("TeacherId")
    private int teacherId;
    @SerializedName("UserTeacherId")
    private int userTeacherId;
    @SerializedName("TeacherName")
    private String teacherName;

    public String getDay() {
        return day;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public boolean isClassCoordinator() {
        return classCoordinator;
    }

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

    public String getSubject() {
        return subject;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public int getUserTeacherId() {
        return userTeacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
