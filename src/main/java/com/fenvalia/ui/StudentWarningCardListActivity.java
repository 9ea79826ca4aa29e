package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the timetables to list a class's warning or appreciation cards; its body is not in this source.
 */
public class StudentWarningCardListActivity extends AppCompatActivity {
}
