package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A screen the code only opens: a student's attendance report; not part of this app's code.
 */
public class AttendanceReportFragment extends Fragment {
}
