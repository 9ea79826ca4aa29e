package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from a notification or a comment to show a notice, work or message; its body is not in this source.
 */
public class NotificationViewActivity extends AppCompatActivity {
}
