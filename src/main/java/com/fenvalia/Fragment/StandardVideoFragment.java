package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A subject's videos (school or general); not part of this app's code.
 */
public class StandardVideoFragment extends Fragment {
}
