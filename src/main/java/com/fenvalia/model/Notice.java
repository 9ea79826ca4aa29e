/*
 * Gson fills a notice straight from several server replies. Every getter returns the stored value
 * unchanged. Dates stay raw strings, so any trimming of quotes or parsing belongs to the caller.
 * The lists come back as the same list objects the notice holds, so changing one changes the
 * notice.
 */
package com.fenvalia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A notice (Notice of getNotice, ShowNotices of the notice lists, Notices of getNotices). Dates
 * are "MM/dd/yyyy", possibly wrapped in quotes.
 */
public class Notice {
    @SerializedName("Id")
    private int id;
    @SerializedName("Title")
    private String title;
    @SerializedName("Type")
    private String type;
    @SerializedName("Description")
    private String description;
    @SerializedName("Date")
    private String date;
    /**
     * Read from NoticeCreationDate, not Date, so the two date getters can differ for one notice.
     */
    @SerializedName("NoticeCreationDate")
    private String selectedDate;
    @SerializedName("EntityFor")
    private String entityFor;
    /**
     * A reply without IsCommentEnabled leaves this false.
     */
    @SerializedName("IsCommentEnabled")
    private boolean commentEnabled;
    /**
     * Gson leaves each list null when its key is missing from the reply, so callers must check for
     * null before looping.
     */
    @SerializedName("Images")
    private ArrayList<Attachment> images;
    @SerializedName("Attachments")
    private ArrayList<Attachment> attachments;
    @SerializedName("Recipients")
    private ArrayList<Recipient> recipients;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getEntityFor() {
        return entityFor;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    /**
     * Returns the held list itself, so adding to it or removing from it changes this notice.
     */
    public ArrayList<Attachment> getImages() {
        return images;
    }

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    public ArrayList<Recipient> getRecipients() {
        return recipients;
    }
}
