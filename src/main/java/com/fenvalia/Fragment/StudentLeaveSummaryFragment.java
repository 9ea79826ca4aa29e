package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Opened for the students' leave summary; its body is not in this source.
 */
public class StudentLeaveSummaryFragment extends Fragment {
}
