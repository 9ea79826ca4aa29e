package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the timetables to take a class's attendance; not part of this app's code.
 */
public class AttendanceActivity extends AppCompatActivity {
}
