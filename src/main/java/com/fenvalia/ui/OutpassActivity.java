package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened to show a student's outpasses; its body is not in this source.
 */
public class OutpassActivity extends AppCompatActivity {
}
