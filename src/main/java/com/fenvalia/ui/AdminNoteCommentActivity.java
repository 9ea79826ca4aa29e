package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from a notification to show the comments on a student's note; not part of this app's code.
 */
public class AdminNoteCommentActivity extends AppCompatActivity {
}
