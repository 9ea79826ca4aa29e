/*
 * Declares the fragment, whose only shown member is a public, non-final TAG holding the class's
 * own name.
 */
package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Opened for writing a new notice as a class coordinator; its body is not in this source.
 */
public class NewNoticeFragmentCoordinator extends Fragment {
    public static String TAG = "NewNoticeFragmentCoordinator";
}
