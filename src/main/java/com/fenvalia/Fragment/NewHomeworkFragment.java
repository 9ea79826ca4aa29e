/*
 * Declares the fragment, whose one shown member is a public, non-final TAG holding the class name.
 */
package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Opened for writing new work for a class; its body is not in this source.
 */
public class NewHomeworkFragment extends Fragment {
    public static String TAG = "NewHomeworkFragment";
}
