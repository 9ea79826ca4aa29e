package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from a notification to show the comments on a student's note; its body is not in this source.
 */
public class AdminNoteCommentActivity extends AppCompatActivity {
}
