/*
 * Full-screen image viewer that loads one image into an ImageView under a toolbar with an up
 * arrow.
 */
package com.fenvalia.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.fenvalia.R;
import com.fenvalia.utils.AppUtils;

/**
 * Shows one image, loaded with Glide from the string extra under AppUtils.EXTRA_IMAGE_PATH.
 */
public class ImageFullViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_view);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        // The toolbar is optional; without it, the title and up arrow are never set.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Image");
            toolbar.setNavigationIcon(AppUtils.getDrawable(ImageFullViewActivity.this, R.drawable.ic_up));
        }
        ImageView imgFullView = findViewById(R.id.imgFullView);
        // Without extras no load is started.
        if (getIntent().getExtras() != null) {
            Glide.with(ImageFullViewActivity.this).
                    load(getIntent().getExtras().getString(AppUtils.EXTRA_IMAGE_PATH))
                    .into(imgFullView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu be displayed, though no items are inflated here.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish closes the screen, and the item is still passed on to super afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
