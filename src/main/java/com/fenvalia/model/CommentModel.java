/*
 * Holds one comment as Gson parsed it, along with the writer's name and photo path. The reply text
 * is not parsed from JSON but set by the caller through setReply. The writer's photo URL is built
 * from the session's base URL and school code at the moment it is asked for.
 */
package com.fenvalia.model;

import android.content.Context;
import android.text.TextUtils;

import com.fenvalia.utils.PrefsHelper;
import com.google.gson.annotations.SerializedName;

/**
 * One comment on a work or a notice (Comments of getComments). Its replies are kept as the raw
 * JSON text of the Reply array.
 */
public class CommentModel {
    @SerializedName("Id")
    private String id;
    @SerializedName("CommentText")
    private String text;
    @SerializedName("Date")
    private String date;
    @SerializedName("UserDetails")
    private User user;
    /**
     * transient makes Gson skip this field both when reading and when writing, so it stays null
     * until setReply is called.
     */
    private transient String reply;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    /**
     * Overwrites the parsed date in place, so getDate returns whatever was set last.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public User getUser() {
        return user;
    }

    /**
     * The writer of a comment.
     */
    public static class User {
        @SerializedName("Name")
        private String name;
        @SerializedName("PhotoPath")
        private String photoPath;

        public String getName() {
            return name;
        }

        /**
         * A null or empty path gives "" rather than a URL ending in "/". Otherwise the photo path
         * "a.jpg" becomes the base URL followed by "Pics/", the school code, "/" and "a.jpg".
         */
        public String getPhotoUrl(Context context) {
            if (TextUtils.isEmpty(photoPath)) {
                return "";
            }
            return PrefsHelper.getBaseUrl(context) + "Pics/" + PrefsHelper.getSchoolCode(context) + "/" + photoPath;
        }
    }
}
