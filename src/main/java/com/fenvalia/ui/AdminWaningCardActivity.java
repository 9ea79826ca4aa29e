package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from a notification to approve a warning card; not part of this app's code.
 */
public class AdminWaningCardActivity extends AppCompatActivity {
}
