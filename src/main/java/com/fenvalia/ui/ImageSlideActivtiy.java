/*
 * onCreate reads the URL list and the start position from the intent extras, then fills the pager
 * with an inline adapter that creates a fresh ImageView for each page and removes it when the
 * pager lets it go.
 */
package com.fenvalia.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.fenvalia.R;
import com.fenvalia.utils.AppUtils;

import core.base.ui.BaseActivity;

import java.util.ArrayList;

/**
 * Pages through the image URLs handed over by ViewDetailsActivity, one Glide-loaded image per page,
 * starting at the given position.
 */
public class ImageSlideActivtiy extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_slide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("");
        // The intent must carry extras holding this list; the adapter reads its size and entries
        // directly.
        final ArrayList<String> images = getIntent().getExtras().getStringArrayList("RadicalSeedsDemo.intent.extra.IMAGES");
        ViewPager imagePager = findViewById(R.id.imagePager);
        imagePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView, so a view and an object match by
                // identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // No views are recycled; ViewPager keeps only the pages near the current one and
                // calls this again when a page comes back into range.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide is tied to the activity, so loads stop with it; FIT_CENTER fits the whole
                // image in the page and keeps its proportions.
                Glide.with(ImageSlideActivtiy.this).load(images.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Undoes instantiateItem by removing that same ImageView.
                container.removeView((View) object);
            }
        });
        // ViewPager clamps a position outside the list to the nearest page.
        imagePager.setCurrentItem(getIntent().getExtras().getInt(AppUtils.EXTRA_POSITION));
    }
}
