package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from ViewDetailsActivity to list who has seen a notice; its body is not in this source.
 */
public class NoticeSeenActivity extends AppCompatActivity {
}
