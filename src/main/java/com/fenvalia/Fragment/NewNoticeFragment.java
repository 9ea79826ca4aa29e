package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A screen the code only opens: writing a new notice; not part of this app's code.
 */
public class NewNoticeFragment extends Fragment {
    public static String TAG = "NewNoticeFragment";
}
