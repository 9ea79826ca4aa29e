package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from ViewDetailsActivity to list who has seen a notice; not part of this app's code.
 */
public class NoticeSeenActivity extends AppCompatActivity {
}
