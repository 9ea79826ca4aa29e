/*
 * Checks whether permissions are held, whether a rationale should be shown, and whether a
 * request's results were all granted.
 */
package com.fenvalia.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime-permission checks for placing calls.
 */
public class PermissionUtils {
    public static final String[] CALL_PERMISSIONS = {Manifest.permission.CALL_PHONE};

    public static boolean hasPermissions(Context context, String... permissions) {
        // Every permission must be granted. An empty list gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Returns true as soon as any one permission needs a rationale. An empty array gives
        // false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                return true;
        }
        return false;
    }

    public static boolean verifyPermissions(int[] grantResults) {
        // An empty result array, as Android gives when the request is interrupted, counts as not
        // granted.
        if (grantResults.length == 0)
            return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }
}
