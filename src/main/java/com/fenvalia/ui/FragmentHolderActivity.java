/*
 * Hosts one screen chosen by the "frag_tag" intent extra. onCreate compares that tag
 * case-insensitively against a chain of known tags. It reuses a fragment already registered under
 * the tag or creates a new one, sets the action bar title, hands over arguments and replaces the
 * contents of R.id.contentFrame with no transition. Some branches copy selected extras into a
 * fresh bundle, while others pass the whole intent extras. Back presses go first to attached
 * fragments that implement BackPressHandler, and the toolbar up arrow is routed through the same
 * path.
 */
package com.fenvalia.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.fenvalia.Fragment.AdminContactFragment;
import com.fenvalia.Fragment.AllTeacherTimeTableFragment;
import com.fenvalia.Fragment.AttendanceReportFragment;
import com.fenvalia.Fragment.CreateDiaryFragment;
import com.fenvalia.Fragment.HomeworkNoticeFragment;
import com.fenvalia.Fragment.NewHomeworkFragment;
import com.fenvalia.Fragment.NewNoticeFragment;
import com.fenvalia.Fragment.NewNoticeFragmentCoordinator;
import com.fenvalia.Fragment.NewWarningCardFragment;
import com.fenvalia.Fragment.PreviousHomeworkFragment;
import com.fenvalia.Fragment.PreviousNoticeFragment;
import com.fenvalia.Fragment.PreviousWarningCardFragment;
import com.fenvalia.Fragment.StudentAttendanceCalendarFargment;
import com.fenvalia.Fragment.StudentListFragment;
import com.fenvalia.Fragment.StudentLeaveSummaryFragment;
import com.fenvalia.Fragment.TeacherLeaveSummaryFragment;
import com.fenvalia.R;
import com.fenvalia.utils.AppUtils;

import core.base.ui.BackPressHandler;
import core.base.ui.BaseActivity;

public class FragmentHolderActivity extends BaseActivity {

    /**
     * The layout must contain a container with id contentFrame, since every branch of onCreate
     * replaces into it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }

    /**
     * Offers the press to each fragment the support fragment manager currently holds, in list
     * order. Only when none of them returns true from handleBackPress does the activity fall back
     * to the default back handling.
     */
    @Override
    public void onBackPressed() {
        Fragment selectedFragment;
        boolean listenerResult = false;
        // The first fragment that consumes the back press stops the default handling.
        for (Object obj : getSupportFragmentManager().getFragments()) {
            // getFragments is iterated as Object and cast back; fragments that do not implement
            // BackPressHandler are skipped and leave the result unchanged.
            selectedFragment = (Fragment) obj;
            if (selectedFragment instanceof BackPressHandler) {
                listenerResult = ((BackPressHandler) selectedFragment).handleBackPress();
                if (listenerResult) {
                    break;
                }
            }
        }
        // listenerResult stays false when no fragment is attached, when none implements the
        // handler, or when every handler returns false. For example, two handlers that both
        // decline still reach super.
        if (!listenerResult) {
            super.onBackPressed();
        }
    }

    /**
     * Builds the single content fragment for this launch. Without intent extras nothing is added
     * and the frame stays empty. When extras exist, the frag_tag extra must be present, since frag
     * is compared without a null check.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Fragment fragment;
        // The up indicator is configured only when the layout provides a toolbar.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        // Shared argument bundle, filled only by the attendance report and previous homework
        // branches; the other branches build their own bundle or pass the intent extras directly.
        Bundle bundle = new Bundle();
        if (getIntent().getExtras() != null) {
            String frag = getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.frag_tag");
            // PARENT_ID is read up front but used only by the previous notice branch.
            String parentId = getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.PARENT_ID");
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction;
            if (frag.equalsIgnoreCase("AttendanceReport")) {
                // Looking the fragment up by the same tag it will be added under lets a recreated
                // activity reuse the instance the fragment manager restored, instead of creating a
                // second one.
                fragment = fragmentManager.findFragmentByTag(frag);
                if (fragment == null) {
                    fragment = new AttendanceReportFragment();
                }
                // With a name extra the title reads, for example, "Attendance - Class 5"; without
                // it the formatted plain word is used.
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.name")) {
                    getSupportActionBar().setTitle("Attendance - " + getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.name"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Attendance"));
                }
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "AttendanceReport");
                // getInt yields 0 when STUDENT_ID is absent, so the fragment then receives student
                // id 0. extra_activity_from is forwarded as is and may be null.
                bundle.putInt("RadicalSeedsDemo.intent.extra.STUDENT_ID", getIntent().getExtras().getInt("RadicalSeedsDemo.intent.extra.STUDENT_ID"));
                bundle.putString("extra_activity_from", getIntent().getExtras().getString("extra_activity_from"));
                // This transaction is committed after the if chain, in the shared tail.
                fragment.setArguments(bundle);
            } else if (frag.equalsIgnoreCase(PreviousHomeworkFragment.TAG)) {
                fragment = fragmentManager.findFragmentByTag(frag);
                if (fragment == null) {
                    fragment = new PreviousHomeworkFragment();
                }
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.name")) {
                    getSupportActionBar().setTitle("Homework - " + getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.name"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Homework"));
                }
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, PreviousHomeworkFragment.TAG);
                bundle.putInt("RadicalSeedsDemo.intent.extra.STUDENT_ID", getIntent().getExtras().getInt("RadicalSeedsDemo.intent.extra.STUDENT_ID"));
                bundle.putString("extra_activity_from", getIntent().getExtras().getString("extra_activity_from"));
                fragment.setArguments(bundle);
            } else if (frag.equalsIgnoreCase("PreviousNoticeFragment")) {
                // This branch gets only PARENT_ID in its own bundle, and commits and returns
                // immediately instead of using the shared tail.
                Fragment newFragment = fragmentManager.findFragmentByTag(frag);
                Bundle bundle2 = new Bundle();
                if (newFragment == null) {
                    newFragment = new PreviousNoticeFragment();
                }
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.name")) {
                    getSupportActionBar().setTitle("Notice - " + getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.name"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Notice"));
                }
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, newFragment, "PreviousNoticeFragment");
                bundle2.putString("RadicalSeedsDemo.intent.extra.PARENT_ID", parentId);
                newFragment.setArguments(bundle2);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction.commit();
                return;
            } else if (frag.equalsIgnoreCase(AllTeacherTimeTableFragment.TAG)) {
                Fragment newFragment = fragmentManager.findFragmentByTag(frag);
                Bundle bundle3 = new Bundle();
                if (newFragment == null) {
                    newFragment = new AllTeacherTimeTableFragment();
                }
                // The timetable title is fixed and does not depend on any name extra.
                getSupportActionBar().setTitle(AppUtils.formatTitle("Timetable"));
                // Here CLASS_ID arrives as a String and is parsed to int, so the extra must hold a
                // decimal number such as "12"; otherwise parseInt throws NumberFormatException.
                bundle3.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", Integer.parseInt(getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_ID")));
                // The user type passed to this screen is always "parent", whatever the intent
                // contains.
                bundle3.putString("RadicalSeedsDemo.intent.extra.USER_TYPE", "parent");
                newFragment.setArguments(bundle3);
                FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                fragmentTransaction2.replace(R.id.contentFrame, newFragment, AllTeacherTimeTableFragment.TAG);
                fragmentTransaction2.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction2.commit();
                return;
            } else if (frag.equalsIgnoreCase(NewNoticeFragment.TAG)) {
                Fragment newFragment = fragmentManager.findFragmentByTag(frag);
                Bundle bundle4 = new Bundle();
                if (newFragment == null) {
                    newFragment = new NewNoticeFragment();
                }
                // The class name, when given, becomes part of the title, such as "Notice - 7B";
                // otherwise the formatted default is used.
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.CLASS_NAME")) {
                    getSupportActionBar().setTitle("Notice - " + getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Notices"));
                }
                // Missing class ids become 0 through getInt, and the DATE flag is always true.
                bundle4.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", getIntent().getExtras().getInt("RadicalSeedsDemo.intent.extra.CLASS_ID"));
                bundle4.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID"));
                bundle4.putBoolean("RadicalSeedsDemo.intent.extra.DATE", true);

                // is_admin and TEACHER_ID are copied only when present, so the fragment can tell
                // an absent key from a false or empty value.
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.is_admin")) {
                    bundle4.putBoolean("RadicalSeedsDemo.intent.extra.is_admin", getIntent().getExtras().getBoolean("RadicalSeedsDemo.intent.extra.is_admin"));
                }
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.TEACHER_ID")) {
                    bundle4.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.TEACHER_ID"));
                }
                newFragment.setArguments(bundle4);
                FragmentTransaction fragmentTransaction3 = fragmentManager.beginTransaction();
                fragmentTransaction3.replace(R.id.contentFrame, newFragment, NewNoticeFragment.TAG);
                fragmentTransaction3.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction3.commit();
                return;
            } else if (frag.equalsIgnoreCase("CreateDiaryFragment")) {
                fragment = fragmentManager.findFragmentByTag(frag);
                if (fragment == null) {
                    fragment = new CreateDiaryFragment();
                }
                getSupportActionBar().setTitle("Planner - " + getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));
                // The whole intent extras bundle, including frag_tag itself, becomes the
                // fragment's arguments.
                fragment.setArguments(getIntent().getExtras());
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "CreateDiaryFragment");
            } else if (frag.equalsIgnoreCase("StudentListFragment")) {
                fragment = fragmentManager.findFragmentByTag(frag);
                if (fragment == null) {
                    fragment = new StudentListFragment();
                }
                getSupportActionBar().setTitle("Students");
                fragment.setArguments(getIntent().getExtras());
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "StudentListFragment");
            } else if (frag.equalsIgnoreCase("HomeworkNoticeFragment")) {
                fragment = fragmentManager.findFragmentByTag(frag);
                if (fragment == null) {
                    fragment = new HomeworkNoticeFragment();
                }
                // extra_activity_from must be present. A value of "Homework", in any letter case,
                // gives the title "Works"; anything else gives "Notices".
                getSupportActionBar().setTitle(getIntent().getExtras().getString("extra_activity_from").equalsIgnoreCase("Homework") ? "Works" : "Notices");
                fragment.setArguments(getIntent().getExtras());
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "HomeworkNoticeFragment");
            } else if (frag.equalsIgnoreCase("AdminNoteFragment")) {
                fragment = fragmentManager.findFragmentByTag(frag);
                if (fragment == null) {
                    fragment = new AdminContactFragment();
                }
                getSupportActionBar().setTitle("Admin Note");
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "AdminNoteFragment");
            } else if (frag.equalsIgnoreCase("StudentLeaveFragment")) {
                fragment = fragmentManager.findFragmentByTag(frag);
                if (fragment == null) {
                    fragment = new StudentLeaveSummaryFragment();
                }
                getSupportActionBar().setTitle("Student Leaves");
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "StudentLeaveFragment");
            } else if (frag.equalsIgnoreCase("TeacherLeaveFragment")) {
                fragment = fragmentManager.findFragmentByTag(frag);
                if (fragment == null) {
                    fragment = new TeacherLeaveSummaryFragment();
                }
                getSupportActionBar().setTitle("Teacher Leaves");
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragment, "TeacherLeaveFragment");
            } else if (frag.equalsIgnoreCase(NewHomeworkFragment.TAG)) {
                Fragment newFragment = fragmentManager.findFragmentByTag(frag);
                Bundle bundle2 = new Bundle();
                if (newFragment == null) {
                    newFragment = new NewHomeworkFragment();
                }
                // Without CLASS_NAME no title is set here, unlike the notice branches, which fall
                // back to a default.
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.CLASS_NAME")) {
                    getSupportActionBar().setTitle("Work - " + getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));
                }
                // Only the teacher class id and the DATE flag are passed; all other extras from
                // the intent are dropped.
                bundle2.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID"));
                bundle2.putBoolean("RadicalSeedsDemo.intent.extra.DATE", true);
                newFragment.setArguments(bundle2);
                FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                fragmentTransaction2.replace(R.id.contentFrame, newFragment, NewHomeworkFragment.TAG);
                fragmentTransaction2.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction2.commit();
                return;
            } else if (frag.equalsIgnoreCase(NewNoticeFragmentCoordinator.TAG)) {
                // Builds the same title and arguments as the NewNoticeFragment branch, but adds
                // the fragment under the coordinator's tag.
                Fragment newFragment = fragmentManager.findFragmentByTag(frag);
                Bundle bundle3 = new Bundle();
                if (newFragment == null) {
                    newFragment = new NewNoticeFragmentCoordinator();
                }
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.CLASS_NAME")) {
                    getSupportActionBar().setTitle("Notice - " + getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Notice"));
                }
                bundle3.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", getIntent().getExtras().getInt("RadicalSeedsDemo.intent.extra.CLASS_ID"));
                bundle3.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID"));
                bundle3.putBoolean("RadicalSeedsDemo.intent.extra.DATE", true);
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.is_admin")) {
                    bundle3.putBoolean("RadicalSeedsDemo.intent.extra.is_admin", getIntent().getExtras().getBoolean("RadicalSeedsDemo.intent.extra.is_admin"));
                }
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.TEACHER_ID")) {
                    bundle3.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.TEACHER_ID"));
                }
                newFragment.setArguments(bundle3);
                FragmentTransaction fragmentTransaction3 = fragmentManager.beginTransaction();
                fragmentTransaction3.replace(R.id.contentFrame, newFragment, NewNoticeFragmentCoordinator.TAG);
                fragmentTransaction3.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction3.commit();
                return;
            } else {
                if (frag.equalsIgnoreCase(PreviousWarningCardFragment.TAG)) {
                    Fragment newFragment;
                    // Without a card_type extra, the fragment is shown with the full extras but no
                    // title is set, and the branch returns early.
                    if (getIntent().getExtras() == null || !getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.card_type")) {
                        newFragment = fragmentManager.findFragmentByTag(frag);
                        if (newFragment == null) {
                            newFragment = new PreviousWarningCardFragment();
                        }
                        newFragment.setArguments(getIntent().getExtras());
                        FragmentTransaction fragmentTransaction4 = fragmentManager.beginTransaction();
                        fragmentTransaction4.replace(R.id.contentFrame, newFragment, PreviousWarningCardFragment.TAG);
                        fragmentTransaction4.setTransition(FragmentTransaction.TRANSIT_NONE);
                        fragmentTransaction4.commit();
                        return;
                    }
                    // A card_type of "W", in any letter case, gives "Warning Cards"; any other
                    // value, such as "A", gives "Appreciation Cards".
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.card_type").equalsIgnoreCase("W") ?
                            "Warning Cards" : "Appreciation Cards");
                    newFragment = fragmentManager.findFragmentByTag(frag);
                    if (newFragment == null) {
                        newFragment = new PreviousWarningCardFragment();
                    }
                    newFragment.setArguments(getIntent().getExtras());
                    FragmentTransaction fragmentTransaction4 = fragmentManager.beginTransaction();
                    fragmentTransaction4.replace(R.id.contentFrame, newFragment, PreviousWarningCardFragment.TAG);
                    fragmentTransaction4.setTransition(FragmentTransaction.TRANSIT_NONE);
                    fragmentTransaction4.commit();
                } else {
                    if (frag.equalsIgnoreCase(StudentAttendanceCalendarFargment.TAG)) {
                        // The name extra, when present, becomes the whole title, with no prefix.
                        if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.name")) {
                            getSupportActionBar().setTitle(getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.name"));
                        } else {
                            getSupportActionBar().setTitle("Student Attendance");
                        }
                        Fragment newFragment = fragmentManager.findFragmentByTag(frag);
                        if (newFragment == null) {
                            newFragment = new StudentAttendanceCalendarFargment();
                        }
                        newFragment.setArguments(getIntent().getExtras());
                        FragmentTransaction fragmentTransaction4 = fragmentManager.beginTransaction();
                        fragmentTransaction4.replace(R.id.contentFrame, newFragment, StudentAttendanceCalendarFargment.TAG);
                        fragmentTransaction4.setTransition(FragmentTransaction.TRANSIT_NONE);
                        fragmentTransaction4.commit();
                    } else if (frag.equalsIgnoreCase(NewWarningCardFragment.TAG)) {
                        // The title is fixed, and the full extras are passed through as arguments.
                        getSupportActionBar().setTitle("Warning Cards");
                        Fragment newFragment = fragmentManager.findFragmentByTag(frag);
                        if (newFragment == null) {
                            newFragment = new NewWarningCardFragment();
                        }
                        newFragment.setArguments(getIntent().getExtras());
                        FragmentTransaction fragmentTransaction4 = fragmentManager.beginTransaction();
                        fragmentTransaction4.replace(R.id.contentFrame, newFragment, NewWarningCardFragment.TAG);
                        fragmentTransaction4.setTransition(FragmentTransaction.TRANSIT_NONE);
                        fragmentTransaction4.commit();
                    }
                }
                // A tag that matches none of the known ones falls through both nested checks to
                // this return, so nothing is added and contentFrame stays empty.
                return;
            }
            // Reached only by the attendance report, previous homework, student list, works and
            // notices, diary, admin note and leave branches. Every other branch finishes its own transaction and returns.
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.commit();
        }
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so fragments implementing BackPressHandler
     * can intercept it just as they would the system back key. Other menu items get the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
