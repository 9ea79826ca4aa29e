package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from a notification to approve a warning card; its body is not in this source.
 */
public class AdminWaningCardActivity extends AppCompatActivity {
}
