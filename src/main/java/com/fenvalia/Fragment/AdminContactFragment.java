package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A screen the code only opens: the admin notes; not part of this app's code.
 */
public class AdminContactFragment extends Fragment {
}
