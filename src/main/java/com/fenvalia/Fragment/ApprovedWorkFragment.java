package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A screen the code only names: a student's approved work; not part of this app's code.
 */
public class ApprovedWorkFragment extends Fragment {
}
