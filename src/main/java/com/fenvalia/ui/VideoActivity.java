package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened to play a school video; not part of this app's code.
 */
public class VideoActivity extends AppCompatActivity {
}
