package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the class timetable to show a teacher's profile; its body is not in this source.
 */
public class TeacherProfileActivity extends AppCompatActivity {
}
