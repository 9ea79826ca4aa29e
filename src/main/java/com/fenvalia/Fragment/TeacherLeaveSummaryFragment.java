package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A screen the code only opens: the teachers' leave summary; not part of this app's code.
 */
public class TeacherLeaveSummaryFragment extends Fragment {
}
