package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from PerformanceTabActivity to add a test; its body is not in this source.
 */
public class AddTestActivity extends AppCompatActivity {
}
