package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from CommentActivity to reply to a comment; its body is not in this source.
 */
public class ReplyCommentActivity extends AppCompatActivity {
}
