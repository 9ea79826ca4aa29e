package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from a notification to show a parent's note and its comments; not part of this app's code.
 */
public class AdminNoteDetailActivity extends AppCompatActivity {
}
