/*
 * Declares the fragment, whose only shown member is a public, non-final TAG holding the class's
 * own name.
 */
package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Opened for giving a student a warning or appreciation card; its body is not in this source.
 */
public class NewWarningCardFragment extends Fragment {
    public static String TAG = "NewWarningCardFragment";
}
