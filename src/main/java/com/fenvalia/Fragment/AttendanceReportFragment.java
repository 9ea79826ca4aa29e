package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Opened for a student's attendance report; its body is not in this source.
 */
public class AttendanceReportFragment extends Fragment {
}
