/*
 * Shows announcement screens, choosing from the stored user type and the launching intent's extras
 * whether to show one hidden tab with the previous-notices list or two tabs, Create and Previous,
 * and swapping the matching fragment into the pagerNew container. onCreate sets the title, the
 * tabs and the first fragment. After that, each tab selection goes through showTabFragment, which
 * builds a new argument Bundle and calls replaceFragment. The field fragmentArgs is shared state,
 * because replaceFragment always attaches whatever it holds, so it must be filled before each
 * call. NoticePagerAdapter builds the same fragments per page for the ViewPager, which stays
 * hidden and is rebuilt in onResume only when an adapter exists and
 * ViewDetailsActivity.dataChanged is set.
 */
package com.fenvalia.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.fenvalia.Fragment.NewNoticeFragment;
import com.fenvalia.Fragment.PreviousNoticeFragment;
import com.fenvalia.R;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.PrefsHelper;

import core.base.ui.BackPressHandler;
import core.base.ui.BaseActivity;

/**
 * getLayoutId is overridden from BaseActivity, and hasToolbar and getToolbar are inherited from
 * it.
 */
public class NoticeTabActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills the three view fields through
     * NoticeTabActivity_ViewBinding, which assigns them directly, so they must not be private.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    /**
     * This is the container that replaceFragment swaps fragments into, and onCreate shows it in
     * place of the ViewPager.
     */
    @BindView(R.id.pagerNew)
    LinearLayout mPager;
    /**
     * Holds the arguments for the next fragment given to replaceFragment. onCreate fills the first
     * instance, and showTabFragment swaps in a new Bundle before each tab change, so a fragment
     * already shown keeps its own Bundle untouched.
     */
    Bundle fragmentArgs = new Bundle();
    /**
     * Holds the extra_activity_from value only when it equals AdminTeacher or AdminTeacherNotice,
     * ignoring case. Otherwise it stays empty and no teacher ids are forwarded.
     */
    private String activityFrom = "";
    private NoticePagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        // The layout must contain tab_layout, pager and pagerNew, or the view binding fails in
        // onCreate.
        return R.layout.activity_tab_homework;
    }

    /**
     * Replaces the fragment in pagerNew with the given one without adding the change to the back
     * stack.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.pagerNew, fragment);
        // This overwrites any arguments the caller set, so the fragment receives whatever
        // fragmentArgs holds at this moment.
        fragment.setArguments(fragmentArgs);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit only schedules the change, so the fragment is attached on a later main-thread
        // pass, not by the time this returns.
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The first fragment that handles the back press consumes it.
        boolean handled = false;
        // Fragments that don't implement BackPressHandler are skipped, and the loop stops at the
        // first handler that returns true.
        for (Object f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BackPressHandler) {
                handled = ((BackPressHandler) f).handleBackPress();
                if (handled) {
                    break;
                }
            }
        }
        // When no fragment consumed the event, the base activity's own back handling runs.
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of tabLayout, viewPager or mPager below.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            // This title is replaced just below by one of the two Announcements titles.
            getSupportActionBar().setTitle("Messages");
        }
        // When CLASS_NAME is present the title names the class, so a CLASS_NAME of X gives
        // "Announcements - X".
        if (getIntent().hasExtra("RadicalSeedsDemo.intent.extra.CLASS_NAME")) {
            getSupportActionBar().setTitle("Announcements - " + getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));
        } else {
            getSupportActionBar().setTitle(AppUtils.formatTitle("Announcements"));
        }
        // User type 1 opened without the IS_TEACHER_DASHBORAD extra gets one blank, hidden tab,
        // and every other case gets Create at position 0 and Previous at position 1. The same test
        // picks the fragments in showTabFragment and NoticePagerAdapter, so all three places must
        // change together.
        if (PrefsHelper.getUserType(this) == 1
                && !getIntent().hasExtra("RadicalSeedsDemo.intent.extra.IS_TEACHER_DASHBORAD")) {
            // The single tab keeps getTabCount() at 1, which onResume passes as the page count.
            TabLayout.Tab singleTab = tabLayout.newTab();
            singleTab.setText("");
            tabLayout.addTab(singleTab);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));
            tabLayout.setVisibility(View.GONE);
        } else {
            TabLayout.Tab createTab = tabLayout.newTab();
            createTab.setText("Create");
            tabLayout.addTab(createTab);
            TabLayout.Tab previousTab = tabLayout.newTab();
            previousTab.setText("Previous");
            tabLayout.addTab(previousTab);
        }
        // Selected and unselected text share one colour, so only the indicator marks the current
        // tab.
        tabLayout.setTabTextColors(Color.BLACK, Color.BLACK);
        // getExtras() is checked for null first because an intent started with no extras returns
        // null there.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("extra_activity_from")) {
            // For example, "admintEacher" matches case-insensitively and is stored exactly as
            // given, while any other value leaves activityFrom empty.
            if (getIntent().getExtras().getString("extra_activity_from").equalsIgnoreCase("AdminTeacher") || getIntent().getExtras().getString("extra_activity_from").equalsIgnoreCase("AdminTeacherNotice")) {
                activityFrom = getIntent().getExtras().getString("extra_activity_from");
            }
        }
        Fragment fragment = null;
        if (PrefsHelper.getUserType(this) == 1
                && !getIntent().hasExtra("RadicalSeedsDemo.intent.extra.IS_TEACHER_DASHBORAD")) {
            // If the intent has no extras, this fragment later gets the still-empty fragmentArgs
            // from replaceFragment.
            fragment = new PreviousNoticeFragment();
            if (getIntent().getExtras() != null) {
                // Integer ids are copied only when present, so the fragment can tell a missing id
                // from a set one. -1 appears only when the stored value is not an int.
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID")) {
                    fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                }
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.DATE", getIntent().getBooleanExtra("RadicalSeedsDemo.intent.extra.DATE", false));
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.CLASS_ID")) {
                    fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.CLASS_ID", -1));
                }
                // CLASS_NAME is copied even when absent, which puts a null string into the
                // arguments.
                fragmentArgs.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.DATE", getIntent().getBooleanExtra("RadicalSeedsDemo.intent.extra.DATE", false));
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.is_admin", true);
                // For example, "AdminTeacherNotice" adds the extra_activity_from flag plus both
                // teacher ids, "AdminTeacher" adds only the two ids, and an empty activityFrom
                // adds none.
                if (!TextUtils.isEmpty(activityFrom)) {
                    if (activityFrom.equalsIgnoreCase("AdminTeacherNotice")) {
                        fragmentArgs.putBoolean("extra_activity_from", true);
                    }
                    fragmentArgs.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.TEACHER_ID"));
                    fragmentArgs.putString("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID"));
                }
                fragment.setArguments(fragmentArgs);
            }
        } else {
            // Unlike the previous-notices branch, the Create view forwards SUBID and the notice
            // flag but no class name, admin flag or teacher ids.
            fragment = new NewNoticeFragment();
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID")) {
                    fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                }
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.DATE", getIntent().getBooleanExtra("RadicalSeedsDemo.intent.extra.DATE", false));
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.CLASS_ID")) {
                    fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.CLASS_ID", -1));
                }
                // SUBID is a string and, like the ids, is copied only when the intent carries it.
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.SUBID")) {
                    fragmentArgs.putString("RadicalSeedsDemo.intent.extra.SUBID", getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.SUBID"));
                }
                if (getIntent().getExtras().containsKey(AppUtils.EXTRA_NOTICE_FLAG)) {
                    fragmentArgs.putBoolean(AppUtils.EXTRA_NOTICE_FLAG, getIntent().getBooleanExtra(AppUtils.EXTRA_NOTICE_FLAG, false));
                }
                fragment.setArguments(fragmentArgs);
            }
        }
        // The first fragment is loaded here because addTab already selected the first tab before
        // the listener below was registered, so onTabSelected is never called for it.
        replaceFragment(fragment);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Fragments appear in the pagerNew container, while the ViewPager is hidden and gets no
        // adapter here.
        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        // Reselecting the current tab does nothing, so tapping it again doesn't reload its
        // fragment.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // In the two-tab layout, position 0 is Create and position 1 is Previous.
                showTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Rebuilds the fragment and its arguments for the selected tab and swaps it in. In the two-tab
     * case, a position other than 0 or 1 returns without changing the screen.
     */
    private void showTabFragment(int position) {
        // A new Bundle is needed because the fragment now shown holds the old one as its
        // arguments. Filling the old one again would alter that fragment's arguments and carry
        // over keys such as SUBID.
        fragmentArgs = new Bundle();
        Fragment fragment;
        // In the single-tab case the position is ignored, and the previous-notices list is rebuilt
        // with the same arguments onCreate used.
        if (PrefsHelper.getUserType(this) == 1
                && !getIntent().hasExtra("RadicalSeedsDemo.intent.extra.IS_TEACHER_DASHBORAD")) {
            fragment = new PreviousNoticeFragment();
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID")) {
                    fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                }
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.DATE", getIntent().getBooleanExtra("RadicalSeedsDemo.intent.extra.DATE", false));
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.CLASS_ID")) {
                    fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.CLASS_ID", -1));
                }
                fragmentArgs.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.DATE", getIntent().getBooleanExtra("RadicalSeedsDemo.intent.extra.DATE", false));
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.is_admin", true);
                if (!TextUtils.isEmpty(activityFrom)) {
                    if (activityFrom.equalsIgnoreCase("AdminTeacherNotice")) {
                        fragmentArgs.putBoolean("extra_activity_from", true);
                    }
                    fragmentArgs.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.TEACHER_ID"));
                    fragmentArgs.putString("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID"));
                }
                fragment.setArguments(fragmentArgs);
            }
        } else if (position == 0) {
            fragment = new NewNoticeFragment();
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID")) {
                    fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                }
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.DATE", getIntent().getBooleanExtra("RadicalSeedsDemo.intent.extra.DATE", false));
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.CLASS_ID")) {
                    fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.CLASS_ID", -1));
                }
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.SUBID")) {
                    fragmentArgs.putString("RadicalSeedsDemo.intent.extra.SUBID", getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.SUBID"));
                }
                if (getIntent().getExtras().containsKey(AppUtils.EXTRA_NOTICE_FLAG)) {
                    fragmentArgs.putBoolean(AppUtils.EXTRA_NOTICE_FLAG, getIntent().getBooleanExtra(AppUtils.EXTRA_NOTICE_FLAG, false));
                }
                fragment.setArguments(fragmentArgs);
            }
        } else if (position == 1) {
            // The Previous tab passes only TEACHER_CLASS_ID, DATE and APPROVAL_STATUS set to true,
            // not CLASS_ID, CLASS_NAME or the teacher ids.
            fragment = new PreviousNoticeFragment();
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID")) {
                    fragmentArgs.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                }
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.DATE", getIntent().getBooleanExtra("RadicalSeedsDemo.intent.extra.DATE", false));
                fragmentArgs.putBoolean("RadicalSeedsDemo.intent.extra.APPROVAL_STATUS", true);
                fragment.setArguments(fragmentArgs);
            }
        } else {
            return;
        }
        replaceFragment(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, so a BackPressHandler fragment
            // can consume it just as it does the back key.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the pager and shows the "Previous" page after details were changed.
        if (pagerAdapter != null && ViewDetailsActivity.dataChanged) {
            // The page count comes from the tabs: 2 in the Create/Previous layout and 1 in the
            // single hidden-tab layout.
            pagerAdapter = new NoticePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(1);
            // Clearing the static flag makes the rebuild happen once per change rather than on
            // every resume.
            ViewDetailsActivity.dataChanged = false;
        }
    }

    /**
     * Builds the same fragments as showTabFragment, but for ViewPager pages and with a new Bundle
     * per call instead of fragmentArgs. It is an inner class so it can read its activity's intent
     * and activityFrom.
     */
    public class NoticePagerAdapter extends FragmentPagerAdapter {
        int tabCount;

        public NoticePagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            if (PrefsHelper.getUserType(NoticeTabActivity.this) == 1 && !NoticeTabActivity.this.getIntent().hasExtra("RadicalSeedsDemo.intent.extra.IS_TEACHER_DASHBORAD")) {
                Fragment fragment = new PreviousNoticeFragment();
                if (NoticeTabActivity.this.getIntent().getExtras() != null) {
                    if (NoticeTabActivity.this.getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID")) {
                        args.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", NoticeTabActivity.this.getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                    }
                    args.putBoolean("RadicalSeedsDemo.intent.extra.DATE", NoticeTabActivity.this.getIntent().getBooleanExtra("RadicalSeedsDemo.intent.extra.DATE", false));
                    if (NoticeTabActivity.this.getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.CLASS_ID")) {
                        args.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", NoticeTabActivity.this.getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.CLASS_ID", -1));
                    }
                    args.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", NoticeTabActivity.this.getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));
                    args.putBoolean("RadicalSeedsDemo.intent.extra.DATE", NoticeTabActivity.this.getIntent().getBooleanExtra("RadicalSeedsDemo.intent.extra.DATE", false));
                    args.putBoolean("RadicalSeedsDemo.intent.extra.is_admin", true);
                    if (!TextUtils.isEmpty(activityFrom)) {
                        if (NoticeTabActivity.this.activityFrom.equalsIgnoreCase("AdminTeacherNotice")) {
                            args.putBoolean("extra_activity_from", true);
                        }
                        args.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", NoticeTabActivity.this.getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.TEACHER_ID"));
                        args.putString("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID", NoticeTabActivity.this.getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID"));
                    }
                    fragment.setArguments(args);
                }
                return fragment;
            } else if (position == 0) {
                Fragment fragment2 = new NewNoticeFragment();
                if (NoticeTabActivity.this.getIntent().getExtras() != null) {
                    if (NoticeTabActivity.this.getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID")) {
                        args.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", NoticeTabActivity.this.getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                    }
                    args.putBoolean("RadicalSeedsDemo.intent.extra.DATE", NoticeTabActivity.this.getIntent().getBooleanExtra("RadicalSeedsDemo.intent.extra.DATE", false));
                    if (NoticeTabActivity.this.getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.CLASS_ID")) {
                        args.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", NoticeTabActivity.this.getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.CLASS_ID", -1));
                    }
                    if (NoticeTabActivity.this.getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.SUBID")) {
                        args.putString("RadicalSeedsDemo.intent.extra.SUBID", NoticeTabActivity.this.getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.SUBID"));
                    }
                    if (NoticeTabActivity.this.getIntent().getExtras().containsKey(AppUtils.EXTRA_NOTICE_FLAG)) {
                        args.putBoolean(AppUtils.EXTRA_NOTICE_FLAG, NoticeTabActivity.this.getIntent().getBooleanExtra(AppUtils.EXTRA_NOTICE_FLAG, false));
                    }
                    fragment2.setArguments(args);
                }
                return fragment2;
            } else if (position != 1) {
                return null;
            } else {
                Fragment fragment3 = new PreviousNoticeFragment();
                if (NoticeTabActivity.this.getIntent().getExtras() != null) {
                    if (NoticeTabActivity.this.getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID")) {
                        args.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", NoticeTabActivity.this.getIntent().getIntExtra("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", -1));
                    }
                    args.putBoolean("RadicalSeedsDemo.intent.extra.DATE", NoticeTabActivity.this.getIntent().getBooleanExtra("RadicalSeedsDemo.intent.extra.DATE", false));
                    args.putBoolean("RadicalSeedsDemo.intent.extra.APPROVAL_STATUS", true);
                    fragment3.setArguments(args);
                }
                return fragment3;
            }
        }

        @Override
        public int getCount() {
            // The count is fixed when the adapter is built, so tabs added later count only once
            // onResume makes a new adapter.
            return tabCount;
        }
    }
}
