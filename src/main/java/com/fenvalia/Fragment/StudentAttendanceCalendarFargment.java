/*
 * Declares the fragment, whose only shown member is a public, non-final TAG with the class name as
 * spelled.
 */
package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Opened for a student's attendance calendar; its body is not in this source.
 */
public class StudentAttendanceCalendarFargment extends Fragment {
    public static String TAG = "StudentAttendanceCalendarFargment";
}
