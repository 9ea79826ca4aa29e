package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the timetables to take a class's attendance; its body is not in this source.
 */
public class AttendanceActivity extends AppCompatActivity {
}
