/*
 * Holds one notification as Gson fills it from the JSON keys named in the annotations, with Detail
 * nested under its own key to say what the notification points to. Only the read flag can change
 * after parsing, through setRead.
 */
package com.fenvalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One notification (RetreiveNotification of getNotifications); its detail says which screen it
 * opens.
 */
public class NotificationItem {
    @SerializedName("Id")
    private int id;
    @SerializedName("IsRead")
    private boolean read;
    @SerializedName("Title")
    private String title;
    @SerializedName("Message")
    private String message;
    @SerializedName("Date")
    private String date;
    /**
     * Gson leaves this null when the JSON has no Detail key, so check it before reading the type
     * or id.
     */
    @SerializedName("Detail")
    private Detail detail;

    public int getId() {
        return id;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Changes only this object in memory; the setter does nothing beyond storing the flag.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public Detail getDetail() {
        return detail;
    }

    /**
     * What a notification points to: its type (1-35), the id of the item and an extra id.
     */
    public static class Detail {
        @SerializedName("Type")
        private int type;
        @SerializedName("Id")
        private int id;
        @SerializedName("ExtraId")
        private String extraId;

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public String getExtraId() {
            return extraId;
        }
    }
}
