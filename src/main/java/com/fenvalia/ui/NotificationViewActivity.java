package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from a notification or a comment to show a notice, work or message; not part of this app's code.
 */
public class NotificationViewActivity extends AppCompatActivity {
}
