/*
 * Shows a two-tab video screen for one subject and class. The Teacher Videos and General Videos
 * tabs each load a StandardVideoFragment into the linearPager container and differ only in the
 * IS_SCHOOL_VIDEO flag. onCreate reads the subject name, subject id and class id from the intent.
 * A tab selection goes through showTab, which builds the argument bundle, and then showFragment,
 * which swaps the fragment in; the fragmentArgs field carries the bundle between the two.
 */
package com.fenvalia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.fenvalia.Fragment.StandardVideoFragment;
import com.fenvalia.R;
import com.fenvalia.utils.AppUtils;

import core.base.ui.BaseActivity;

public class YoutubeThumbnailActivityNew extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.linearPager)
    LinearLayout mPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Read from the intent in onCreate and copied into each fragment's arguments; both stay null
     * when the launching intent has no extras.
     */
    private String subId, classId;

    private Bundle fragmentArgs = new Bundle();

    /**
     * Maps a tab position to a fragment and its arguments; any position other than 0 or 1 returns
     * without changing the shown fragment. For example, position 1 gives IS_SCHOOL_VIDEO false
     * with the current classId and subId.
     */
    private void showTab(int tabPosition) {
        // A fresh bundle on each call, so arguments handed to an earlier fragment are not reused.
        fragmentArgs = new Bundle();
        Fragment fragment = null;
        switch (tabPosition) {
            case 0:
                fragment = new StandardVideoFragment();
                fragmentArgs.putString("RadicalSeedsDemo.intent.extra.CLASS_ID", classId);
                fragmentArgs.putString("RadicalSeedsDemo.intent.extra.SUBID", subId);
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.IS_SCHOOL_VIDEO", true);
                break;

            case 1:
                fragment = new StandardVideoFragment();
                fragmentArgs.putString("RadicalSeedsDemo.intent.extra.CLASS_ID", classId);
                fragmentArgs.putString("RadicalSeedsDemo.intent.extra.SUBID", subId);
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.IS_SCHOOL_VIDEO", false);
                break;

            default:
                return;
        }

        // set Fragmentclass Arguments

        fragment.setArguments(fragmentArgs);
        showFragment(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youtube_thumbnail_new;
    }

    /**
     * Replaces whatever fragment is in linearPager with the given one. It reapplies the
     * fragmentArgs field as the fragment's arguments, so a caller must fill that field first, as
     * showTab does.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.linearPager, fragment);
        fragment.setArguments(fragmentArgs);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        // Adding the first tab to an empty TabLayout selects it, but no fragment is shown then
        // because the listener is not attached yet.
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText("Teacher Videos");
        tabLayout.addTab(firstTab);
        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText("General Videos");
        tabLayout.addTab(secondTab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mPager.setVisibility(View.VISIBLE);

        // Of the three callbacks, only onTabSelected acts, and it shows the fragment for the tab's position.
        // The other two are empty.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }
        });
        if (getIntent().getExtras() != null) {
            String subName = getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.SUBJECT");
            if (hasToolbar()) {
                getSupportActionBar().setTitle(AppUtils.formatTitle(subName + " Videos"));
            }
            // subId and classId must be set before the showTab(0) call below, which copies them
            // into the first fragment's arguments.
            subId = getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.SUBID");
            classId = getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_ID");
        }
        // Shows the first tab's fragment directly, because its selection happened earlier, before
        // the listener existed.
        showTab(0);

    }
}
