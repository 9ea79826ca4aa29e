package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Opened for the teachers' leave summary; its body is not in this source.
 */
public class TeacherLeaveSummaryFragment extends Fragment {
}
