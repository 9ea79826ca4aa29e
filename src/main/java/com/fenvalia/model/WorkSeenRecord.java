/*
 * Holds one student's row in a seen list as Gson reads it: when it was seen, and whether and when
 * the work was submitted. The times stay as the server's text.
 */
package com.fenvalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One student of a work's (or an online schedule's) seen list: when it was seen and whether the
 * work was submitted.
 */
public class WorkSeenRecord {
    @SerializedName("StudentId")
    private int studentId;
    @SerializedName("Name")
    private String name;
    @SerializedName("SeenAt")
    private String seenAt;
    @SerializedName("IsSubmitted")
    private boolean submitted;
    /**
     * Read independently of IsSubmitted; nothing here ties the two together, so check submitted
     * before showing this time.
     */
    @SerializedName("SubmittedAt")
    private String submittedAt;

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getSeenAt() {
        return seenAt;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public String getSubmittedAt() {
        return submittedAt;
    }
}
