package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from a notification to show the notice dashboard; not part of this app's code.
 */
public class NoticeDashboardTabActivity extends AppCompatActivity {
}
