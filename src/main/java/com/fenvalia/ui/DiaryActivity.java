package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the timetables to show a class's diary; its body is not in this source.
 */
public class DiaryActivity extends AppCompatActivity {
}
