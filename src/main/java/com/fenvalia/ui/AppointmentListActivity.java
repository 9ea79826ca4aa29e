package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from a notification to list the appointments; not part of this app's code.
 */
public class AppointmentListActivity extends AppCompatActivity {
}
