package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Opened for writing a class diary (planner) entry; its body is not in this source.
 */
public class CreateDiaryFragment extends Fragment {
}
