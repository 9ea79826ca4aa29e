package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened with a student's admission code to show the fees; its body is not in this source.
 */
public class FeeDetailsActivity extends AppCompatActivity {
}
