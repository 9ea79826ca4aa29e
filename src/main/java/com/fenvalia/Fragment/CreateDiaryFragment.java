package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A screen the code only opens: writing a class diary (planner) entry; not part of this app's code.
 */
public class CreateDiaryFragment extends Fragment {
}
