package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the timetables to record the syllabus covered; its body is not in this source.
 */
public class SyllabusCoveredNextScreen extends AppCompatActivity {
}
