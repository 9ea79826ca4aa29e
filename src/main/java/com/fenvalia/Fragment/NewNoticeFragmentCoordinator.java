package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A screen the code only opens: writing a new notice as a class coordinator; not part of this app's code.
 */
public class NewNoticeFragmentCoordinator extends Fragment {
    public static String TAG = "NewNoticeFragmentCoordinator";
}
