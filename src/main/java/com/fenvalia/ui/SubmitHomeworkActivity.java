package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened to submit or view a student's homework; its body is not in this source.
 */
public class SubmitHomeworkActivity extends AppCompatActivity {
}
