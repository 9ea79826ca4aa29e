package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened to show a teacher's or a student's gallery; its body is not in this source.
 */
public class GalleryActivity extends AppCompatActivity {
}
