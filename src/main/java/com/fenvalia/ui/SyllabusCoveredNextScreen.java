package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the timetables to record the syllabus covered; not part of this app's code.
 */
public class SyllabusCoveredNextScreen extends AppCompatActivity {
}
