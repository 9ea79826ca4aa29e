package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened to play a school video; its body is not in this source.
 */
public class VideoActivity extends AppCompatActivity {
}
