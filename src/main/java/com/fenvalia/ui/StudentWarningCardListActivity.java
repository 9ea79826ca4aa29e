package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the timetables to list a class's warning or appreciation cards; not part of this app's code.
 */
public class StudentWarningCardListActivity extends AppCompatActivity {
}
