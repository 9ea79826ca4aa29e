package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened to submit or view a student's homework; not part of this app's code.
 */
public class SubmitHomeworkActivity extends AppCompatActivity {
}
