/*
 * Wires the three views of HomeworkTabActivity to its fields by id and clears them again on
 * unbind.
 */
package com.fenvalia.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fenvalia.R;

public class HomeworkTabActivity_ViewBinding implements Unbinder {
    private HomeworkTabActivity target;

    public HomeworkTabActivity_ViewBinding(HomeworkTabActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing view or a view of another type fails here instead
        // of leaving a null field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeworkTabActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.mPager = null;
    }
}
