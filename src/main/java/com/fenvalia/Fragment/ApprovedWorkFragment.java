package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A student's approved work; its body is not in this source.
 */
public class ApprovedWorkFragment extends Fragment {
}
