package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened to list a teacher's or a student's leave applications; not part of this app's code.
 */
public class LeaveApplicationsActivity extends AppCompatActivity {
}
