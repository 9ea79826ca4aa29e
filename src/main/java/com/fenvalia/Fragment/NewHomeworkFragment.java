package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A screen the code only opens: writing new work for a class; not part of this app's code.
 */
public class NewHomeworkFragment extends Fragment {
    public static String TAG = "NewHomeworkFragment";
}
