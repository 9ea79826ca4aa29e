package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from a notification to list the appointments; its body is not in this source.
 */
public class AppointmentListActivity extends AppCompatActivity {
}
