/*
 * Shows homework screens for a class inside the pagerNew container, choosing between
 * NewHomeworkFragment and PreviousHomeworkFragment by user type and selected tab. onCreate reads
 * the teacher id and class name from the intent, builds the tabs and commits the first fragment
 * itself. After that, each tab selection goes through showTabFragment, which fills the shared
 * fragmentArgs bundle and passes the new fragment to replaceFragment. For user type 1 only
 * PreviousHomeworkFragment is shown, with the admin flag set, and the tab strip is hidden. The
 * ViewPager stays hidden, and onResume rebuilds its TabPagerAdapter only when an adapter exists
 * and ViewDetailsActivity.dataChanged is set.
 */
package com.fenvalia.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.fenvalia.Fragment.NewHomeworkFragment;
import com.fenvalia.Fragment.PreviousHomeworkFragment;
import com.fenvalia.R;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.PrefsHelper;

import java.util.List;

import core.base.ui.BackPressHandler;
import core.base.ui.BaseActivity;

public class HomeworkTabActivity extends BaseActivity {

    /**
     * Shared argument bundle: showTabFragment, onCreate and the adapter fill it, and
     * replaceFragment attaches whatever it holds at commit time to the new fragment.
     */
    Bundle fragmentArgs = new Bundle();
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.pagerNew)
    LinearLayout mPager;
    TabPagerAdapter pagerAdapter;
    /**
     * Taken from the TEACHER_ID extra in onCreate and left null when that extra is absent; only
     * the admin PreviousHomeworkFragment receives it.
     */
    private String teacherId;

    /**
     * Builds the fragment for a tab position and swaps it in; for non-admin users, positions other
     * than 0 and 1 return without touching the container.
     */
    private void showTabFragment(int position) {
        Fragment fragment = null;
        // A fresh bundle on each call keeps keys such as DATE or is_admin from an earlier tab out
        // of the next fragment's arguments.
        fragmentArgs = new Bundle();
        // Admin users only get the list of previous homework
        if (PrefsHelper.getUserType(HomeworkTabActivity.this) == 1) {
            // Position is ignored here, since admin users have a single tab.
            fragment = new PreviousHomeworkFragment();
            fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
            fragmentArgs.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", teacherId);
            fragmentArgs.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));
            fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.is_admin", true);
        } else {
            switch (position) {
                case 0:
                    fragment = new NewHomeworkFragment();
                    // Missing extras fall back to -1 for the class id and true for DATE.
                    fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                    fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.DATE", getIntent().getBooleanExtra("RadicalSeedsDemo.intent.extra.DATE", true));
                    break;
                case 1:
                    fragment = new PreviousHomeworkFragment();
                    fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                    break;
                default:
                    return;
            }
        }
        fragment.setArguments(fragmentArgs);
        replaceFragment(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_homework;
    }

    /**
     * Replaces whatever fragment sits in pagerNew with the given one, using the open transition.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.pagerNew, fragment);
        // Overwrites any arguments the caller set with the shared fragmentArgs, so callers must
        // fill that field before calling, as showTabFragment and onCreate do.
        fragment.setArguments(fragmentArgs);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();

    }

    @Override
    public void onBackPressed() {
        // Let the visible fragments consume the back press first
        boolean result = false;
        List<Fragment> registeredFragments = getSupportFragmentManager().getFragments();
        // Fragments are asked in FragmentManager order, and the first that returns true ends the
        // loop so the activity stays open.
        for (Object anRegisteredFragments : registeredFragments) {
            if (anRegisteredFragments instanceof BackPressHandler) {
                result = ((BackPressHandler) anRegisteredFragments).handleBackPress();
                if (result) {
                    break;
                }
            }
        }
        // The normal back behaviour runs only when no fragment handled the press.
        if (!result) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before any use of tabLayout, viewPager or mPager, because those
        // fields stay null until then.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(HomeworkTabActivity.this, R.drawable.ic_up));
        }
        if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.TEACHER_ID")) {
            teacherId = getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.TEACHER_ID");
        }
        if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.CLASS_NAME")) {
            // For a class name of 7B the title reads Work - 7B.
            getSupportActionBar().setTitle("Work - " + getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));
        } else {
            getSupportActionBar().setTitle(AppUtils.formatTitle("Work"));
        }
        if (PrefsHelper.getUserType(HomeworkTabActivity.this) == 1) {
            // Admin users get a single, hidden tab
            tabLayout.addTab(tabLayout.newTab().setText(""));
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));
            tabLayout.setVisibility(View.GONE);

        } else {
            tabLayout.addTab(tabLayout.newTab().setText("CREATE"));
            tabLayout.addTab(tabLayout.newTab().setText("PREVIOUS"));
        }

        // The first fragment is built here rather than through the listener, because the listener
        // is attached only after the tabs are added and so never receives the initial selection.
        Fragment fragment;

        if (PrefsHelper.getUserType(HomeworkTabActivity.this) == 1) {
            fragmentArgs = new Bundle();
            fragment = new PreviousHomeworkFragment();
            // Without extras the fragment is still committed, but replaceFragment gives it the
            // empty fragmentArgs bundle.
            if (getIntent().getExtras() != null) {
                fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                fragmentArgs.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", teacherId);
                fragmentArgs.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.is_admin", true);
                fragment.setArguments(fragmentArgs);
            }


        } else {
            fragmentArgs = new Bundle();
            fragment = new NewHomeworkFragment();
            if (getIntent().getExtras() != null) {
                fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.DATE", getIntent().getBooleanExtra("RadicalSeedsDemo.intent.extra.DATE", true));
                fragment.setArguments(fragmentArgs);
            }


        }
        replaceFragment(fragment);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Content is shown in the pagerNew container through fragment transactions while the
        // ViewPager stays hidden.
        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        // Only a change of selection swaps fragments; reselecting the current tab leaves its
        // fragment as it is.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabFragment(tab.getPosition());
            }


        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so fragments can consume it just like
        // the hardware back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When an adapter exists and ViewDetailsActivity.dataChanged is set, the adapter is
        // rebuilt, page 1 is shown and the flag is cleared, so the rebuild happens once per
        // change.
        if (pagerAdapter != null) {
            if (ViewDetailsActivity.dataChanged) {
                pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(1);
                ViewDetailsActivity.dataChanged = false;
            }
        }

    }

    /**
     * Pager adapter that builds the same fragments as showTabFragment, one page per tab.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fixed at construction and returned from getCount().
         */
        int tabCount;

        public TabPagerAdapter(FragmentManager fragmentManager, int tabCount) {
            super(fragmentManager);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Unlike showTabFragment, this writes into the existing fragmentArgs bundle without
            // creating a new one first.
            if (PrefsHelper.getUserType(HomeworkTabActivity.this) == 1) {
                fragment = new PreviousHomeworkFragment();
                fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                fragmentArgs.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", teacherId);
                fragmentArgs.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.is_admin", true);
            } else {
                switch (position) {
                    case 0:
                        fragment = new NewHomeworkFragment();
                        fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                        fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.DATE", getIntent().getBooleanExtra("RadicalSeedsDemo.intent.extra.DATE", true));
                        break;

                    case 1:
                        fragment = new PreviousHomeworkFragment();
                        fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                        break;
                    default:
                        // For non-admin users, positions past 1 yield no fragment.
                        return null;
                }
            }
            fragment.setArguments(fragmentArgs);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabCount;
        }


    }
}
