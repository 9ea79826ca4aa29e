package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from CommentActivity to reply to a comment; not part of this app's code.
 */
public class ReplyCommentActivity extends AppCompatActivity {
}
