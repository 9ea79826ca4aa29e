package com.fenvalia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A screen the code only opens: giving a student a warning or appreciation card; not part of this app's code.
 */
public class NewWarningCardFragment extends Fragment {
    public static String TAG = "NewWarningCardFragment";
}
