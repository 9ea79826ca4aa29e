package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened with a student's admission code to show the fees (easy-fee schools); its body is not in this source.
 */
public class AdminEasyFeeDetailsActivity extends AppCompatActivity {
}
