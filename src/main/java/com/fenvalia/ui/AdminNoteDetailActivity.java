package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from a notification to show a parent's note and its comments; its body is not in this source.
 */
public class AdminNoteDetailActivity extends AppCompatActivity {
}
