/*
 * onCreate calls ButterKnife.bind to fill the view fields below, then sets up the toolbar only
 * when the layout has one.
 */
package com.fenvalia.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fenvalia.R;
import com.fenvalia.utils.AppUtils;

import core.base.ui.BaseActivity;

/**
 * A student's performance, opened from the student list and the student search. It binds its views
 * (PerformanceActivity_ViewBinding) and sets its toolbar; the rest of its body is not in this source.
 */
public class PerformanceActivity extends BaseActivity {
    /**
     * Package-private rather than private because the binding class writes them directly; they
     * stay null until ButterKnife.bind runs.
     */
    RecyclerView mRecyclerView;
    RelativeLayout mLayoutNoRecord;
    LinearLayout mLayout;
    TextView mTxtEmpty;
    ImageView mImgHW;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_performance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Without a toolbar the up arrow and the title are skipped entirely.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            // The title changes only when CLASS_NAME is present; otherwise the toolbar keeps
            // whatever title it already had.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.CLASS_NAME")) {
                getSupportActionBar().setTitle(getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));
            }
        }
    }
}
