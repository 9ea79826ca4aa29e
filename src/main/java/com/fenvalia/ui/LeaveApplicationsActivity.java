package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened to list a teacher's or a student's leave applications; its body is not in this source.
 */
public class LeaveApplicationsActivity extends AppCompatActivity {
}
