package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened with a student's admission code to show the fees; not part of this app's code.
 */
public class FeeDetailsActivity extends AppCompatActivity {
}
