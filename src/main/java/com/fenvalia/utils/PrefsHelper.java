/*
 * Every getter reads one string from the private "session" preferences file through get and
 * converts it where needed. The class only reads, never writes.
 */
package com.fenvalia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvalia.R;

/**
 * Reads the signed-in session that the sign-in screen stores: user type (1 admin, 2 parent or
 * student, 3 teacher), the user's ids, the school's database and code, and the server's base URL.
 */
public class PrefsHelper {
    private static final String PREFS_NAME = "session";

    /**
     * One setting of the session by its key.
     */
    public static String get(Context context, String key, String defValue) {
        // The file is opened on every call. A missing key returns defValue, and a key stored as a
        // non-string type makes getString throw ClassCastException.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }

    public static int getUserType(Context context) {
        // An absent user type reads as 0, which is none of the three types. A stored value that is
        // not a whole number throws NumberFormatException.
        return Integer.parseInt(get(context, "UserType", "0"));
    }

    public static String getDbCon(Context context) {
        return get(context, "DbCon", "");
    }

    public static String getEntity(Context context) {
        return get(context, "Entity", "");
    }

    public static String getEntityId(Context context) {
        // Each id getter returns an empty string, never null, when its key is missing.
        return get(context, "EntityId", "");
    }

    public static String getNoticeEntityId(Context context) {
        return get(context, "NoticeEntityId", "");
    }

    public static String getWorkEntityId(Context context) {
        return get(context, "WorkEntityId", "");
    }

    public static String getStudentId(Context context) {
        return get(context, "StudentId", "");
    }

    public static String getUserId(Context context) {
        return get(context, "UserId", "");
    }

    public static String getAdminId(Context context) {
        return get(context, "AdminId", "");
    }

    public static String getTeacherId(Context context) {
        return get(context, "TeacherId", "");
    }

    public static String getParentId(Context context) {
        return get(context, "ParentId", "");
    }

    /**
     * The class the signed-in user belongs to or teaches first.
     */
    public static String getClassId(Context context) {
        return get(context, "ClassId", "");
    }

    public static String getSchoolCode(Context context) {
        return get(context, "SchoolCode", "");
    }

    public static String getSchoolId(Context context) {
        return get(context, "SchoolId", "");
    }

    /**
     * Ends in "/": the server's folders and "api/" are appended to it.
     */
    public static String getBaseUrl(Context context) {
        // Falls back to the base_url string resource only when no BaseUrl has been stored.
        return get(context, "BaseUrl", context.getString(R.string.base_url));
    }

    /**
     * First and last day ("MM/dd/yyyy") of the school session that the timetable covers.
     */
    public static String getSessionStart(Context context) {
        // Empty when not stored, which DateUtils.parseDate turns into null.
        return get(context, "SessionStart", "");
    }

    public static String getSessionEnd(Context context) {
        return get(context, "SessionEnd", "");
    }

    public static boolean isCoordinateClass(Context context) {
        // Boolean.parseBoolean gives true only for "true" in any letter case, so "1", "yes" or a
        // missing value all read as false.
        return Boolean.parseBoolean(get(context, "IsCoordinateClass", "false"));
    }

    public static boolean isLeaveEnabled(Context context) {
        return Boolean.parseBoolean(get(context, "IsLeaveEnabled", "false"));
    }
}
