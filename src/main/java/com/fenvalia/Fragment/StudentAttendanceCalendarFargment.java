package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A screen the code only opens: a student's attendance calendar; not part of this app's code.
 */
public class StudentAttendanceCalendarFargment extends Fragment {
    public static String TAG = "StudentAttendanceCalendarFargment";
}
