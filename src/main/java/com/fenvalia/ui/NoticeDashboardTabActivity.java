package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from a notification to show the notice dashboard; its body is not in this source.
 */
public class NoticeDashboardTabActivity extends AppCompatActivity {
}
