/*
 * Reads school settings and the database name from the signed-in session through PrefsHelper.
 */
package com.fenvalia.db;

import android.content.Context;
import android.text.TextUtils;

import com.fenvalia.utils.PrefsHelper;

/**
 * School settings stored with the signed-in session, and the database name sent as DbCon.
 */
public class DbHelper {

    /**
     * A school setting flag such as "IsEasyFee", stored as "true" or "false".
     */
    public boolean getBoolean(Context context, String key) {
        // A missing key reads as "false"; parseBoolean gives true only for "true" in any letter
        // case, so any other text counts as false.
        return Boolean.parseBoolean(PrefsHelper.get(context, key, "false"));
    }

    /**
     * The passed database name, or the session's own when none is passed.
     */
    public String getDbName(Context context, String name) {
        // Both null and "" fall back to the session's DbCon.
        return TextUtils.isEmpty(name) ? PrefsHelper.getDbCon(context) : name;
    }
}
