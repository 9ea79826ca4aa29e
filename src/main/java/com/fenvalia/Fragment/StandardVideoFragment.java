package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A subject's videos (school or general); its body is not in this source.
 */
public class StandardVideoFragment extends Fragment {
}
