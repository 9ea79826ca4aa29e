package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the timetables to show a class's diary; not part of this app's code.
 */
public class DiaryActivity extends AppCompatActivity {
}
