package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from PerformanceTabActivity to add a test; not part of this app's code.
 */
public class AddTestActivity extends AppCompatActivity {
}
