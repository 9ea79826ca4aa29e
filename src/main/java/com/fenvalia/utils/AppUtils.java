/*
 * Gathers static helpers used across the screens: extra-key constants, session-token and resource
 * lookups, placing a call, a date check against the stored school session, and date-picker
 * tinting. Session values are read through PrefsHelper and parsed through DateUtils, so
 * isTimetableAvailable depends on how the session dates were stored.
 */
package com.fenvalia.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.fenvalia.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Date;

/**
 * Shared helpers and the keys of the extras that the screens hand each other. Keys that one screen
 * writes under one name and another reads under a second name hold the same value.
 */
public class AppUtils {
    public static final String EXTRA_TITLE = "extra_title";
    public static final String KEY_TITLE = EXTRA_TITLE;
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";
    public static final String EXTRA_SOLUTION_FILE = "extra_solution_file";
    public static final String KEY_SOLUTION = EXTRA_SOLUTION_FILE;
    public static final String EXTRA_YOUTUBE_ID = "extra_youtube_id";
    public static final String KEY_VIDEO = EXTRA_YOUTUBE_ID;
    public static final String EXTRA_STUDY_LINK = "extra_study_link";
    public static final String EXTRA_LINK = EXTRA_STUDY_LINK;
    public static final String EXTRA_RECIPIENTS = "extra_recipients";
    public static final String EXTRA_ATTACHMENTS = "extra_attachments";
    public static final String EXTRA_CODE = "extra_code";
    public static final String EXTRA_NOTE = "extra_note";
    public static final String KEY_FILE_NAME = "extra_file_name";
    public static final String EXTRA_IS_ADMIN = "extra_is_admin";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_PHOTO_PATH = "extra_photo_path";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_PDF_PATH = "extra_pdf_path";
    public static final String EXTRA_RESULT = "extra_result";
    public static final String EXTRA_RESULTS = "extra_results";
    public static final String EXTRA_NOTICE_FLAG = "extra_notice_flag";
    public static final String KEY_DB_NAME = "extra_db_name";
    public static final String NOTICE_TYPE_KEY = "type";
    public static final String ID_KEY = "id";
    public static final String CLASS_ID_KEY = "class_id";
    public static final String STUDENT_ID_KEY = "student_id";
    public static final String ACTIVITY_FROM_KEY = "activity_from";
    public static final String NOTIFICATION_FROM = "Notification";

    /**
     * Returns an empty string, not null, when no token has been stored in the session preferences.
     */
    public static String getToken(Context context) {
        return PrefsHelper.get(context, "Token", "");
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int getColor(Context context, @ColorRes int id) {
        // Returns the resolved colour value, not the resource id. Both are plain ints, so passing
        // one where the other is expected still compiles.
        return ContextCompat.getColor(context, id);
    }

    /**
     * Null becomes an empty string and other values lose leading and trailing whitespace, so "
     * Maths " returns "Maths".
     */
    public static String formatTitle(String title) {
        return title == null ? "" : title.trim();
    }

    /**
     * Calls at once (ACTION_CALL) the first of the student's numbers: colons are dropped and only
     * the part before a comma is dialled.
     */
    @SuppressLint("MissingPermission")
    public static void dialNumber(Context context, String number) {
        // number must not be null. Trimming comes before the split, so "12345 , 678" dials "12345
        // " with its trailing space, and ",678" dials an empty number. The caller must hold
        // CALL_PHONE (PermissionUtils.CALL_PERMISSIONS), or starting the call throws
        // SecurityException.
        String first = number.replace(":", "").trim();
        if (first.contains(",")) {
            first = first.split(",")[0];
        }
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + first)));
    }

    public static void setSearchIcon(EditText editText, @DrawableRes int icon, Context context) {
        // The icon goes on the left edge at its own size. Any top, right or bottom drawables
        // already set are removed.
        editText.setCompoundDrawablesWithIntrinsicBounds(getDrawable(context, icon), null, null, null);
    }

    /**
     * A timetable exists only for the days of the signed-in school session.
     */
    public static boolean isTimetableAvailable(Date date, Context context) {
        // Missing session dates read as empty strings, which do not parse, so the method returns
        // false until both are stored.
        Date start = DateUtils.parseDate("MM/dd/yyyy", PrefsHelper.getSessionStart(context));
        Date end = DateUtils.parseDate("MM/dd/yyyy", PrefsHelper.getSessionEnd(context));
        // Both ends are inclusive, but the parsed end is midnight at the start of its day. A date
        // carrying a later time on that last day is after end and gives false.
        return date != null && start != null && end != null && !date.before(start) && !date.after(end);
    }

    /**
     * Gives a date picker that has just been shown the app's colours.
     */
    public static void tintDatePicker(Context context, DatePickerDialog dialog) {
        // The resource is resolved to a colour first, because setAccentColor takes the colour
        // value itself.
        dialog.setAccentColor(getColor(context, R.color.theme_primary));
    }
}
