package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Opened for the admin notes; its body is not in this source.
 */
public class AdminContactFragment extends Fragment {
}
