/*
 * Holds one homework, test or assignment as Gson parses it from several work lists, with every
 * date left as the server's text. All fields are read-only after parsing except seen, a local flag
 * that Gson skips because it is transient. Attachments arrive as a list of Attachment objects
 * under Images.
 */
package com.fenvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A homework, test or assignment (Work of getWork, Works of getWorks, PrevWorks of
 * getPreviousWorks, DayReport.Works of getPendingWorks). Dates are "MM/dd/yyyy HH:mm:ss" except
 * CreatedDate ("MM/dd/yyyy"); approval status is 0 pending, 1 approved, 2 not approved.
 */
public class WorkItem {
    @SerializedName("WorkId")
    private int workId;
    @SerializedName("Type")
    private String type;
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("Subject")
    private String subject;
    @SerializedName("Teacher")
    private String teacher;
    @SerializedName("ClassName")
    private String className;
    /**
     * These dates are never parsed here; compared as strings in "MM/dd/yyyy HH:mm:ss" they order
     * by month first, so "01/05/2025 ..." sorts before "12/01/2024 ...".
     */
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("DueDate")
    private String dueDate;
    @SerializedName("SelectedDate")
    private String selectedDate;
    /**
     * Holds only the day; the time of creation is in createdDateTime.
     */
    @SerializedName("CreatedDate")
    private String createdDate;
    @SerializedName("CreatedDateTime")
    private String createdDateTime;
    /**
     * This flag, IsCommentEnabled and IsSolution all read false when their keys are missing.
     */
    @SerializedName("IsWorkSubmitted")
    private boolean workSubmitted;
    /**
     * Kept as an int; 0 is also what Gson leaves when the key is missing, so a missing status
     * reads as pending.
     */
    @SerializedName("ApprovalStatus")
    private int approvalStatus;
    @SerializedName("IsCommentEnabled")
    private boolean commentEnabled;
    @SerializedName("IsSolution")
    private boolean solution;
    @SerializedName("SolutionFile")
    private String solutionFile;
    /**
     * Null, not empty, when the JSON lacks Images, so check it before iterating.
     */
    @SerializedName("Images")
    private ArrayList<Attachment> images;
    @SerializedName("Code")
    private String code;
    @SerializedName("Link")
    private String link;
    @SerializedName("Note")
    private String note;
    @SerializedName("FileName")
    private String fileName;
    @SerializedName("VideoUrl")
    private String videoUrl;
    /**
     * Transient, so it is false after every parse and is left out if the object is serialised
     * again; it lives only as long as this instance.
     */
    private transient boolean seen;

    public int getWorkId() {
        return workId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getClassName() {
        return className;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public boolean isWorkSubmitted() {
        return workSubmitted;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    public boolean isSolution() {
        return solution;
    }

    public String getSolutionFile() {
        return solutionFile;
    }

    public ArrayList<Attachment> getImages() {
        return images;
    }

    public String getCode() {
        return code;
    }

    public String getLink() {
        return link;
    }

    public String getNote() {
        return note;
    }

    public String getFileName() {
        return fileName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }
}
