package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the class timetable to show a teacher's profile; not part of this app's code.
 */
public class TeacherProfileActivity extends AppCompatActivity {
}
