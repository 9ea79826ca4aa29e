package com.fenvalia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened to show a teacher's or a student's gallery; not part of this app's code.
 */
public class GalleryActivity extends AppCompatActivity {
}
