package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened to show a student's outpasses; not part of this app's code.
 */
public class OutpassActivity extends AppCompatActivity {
}
