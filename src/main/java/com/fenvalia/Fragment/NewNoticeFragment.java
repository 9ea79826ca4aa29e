/*
 * Declares the fragment, with one shown member: a public, non-final TAG equal to its class name.
 */
package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Opened for writing a new notice; its body is not in this source.
 */
public class NewNoticeFragment extends Fragment {
    public static String TAG = "NewNoticeFragment";
}
