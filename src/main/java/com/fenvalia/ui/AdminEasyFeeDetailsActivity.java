package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened with a student's admission code to show the fees (easy-fee schools); not part of this app's code.
 */
public class AdminEasyFeeDetailsActivity extends AppCompatActivity {
}
