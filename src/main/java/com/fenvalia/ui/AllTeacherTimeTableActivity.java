/*
 * Sets up the toolbar with an up arrow and a fixed title, then adds the fragment into
 * R.id.timetableFrame under its TAG only on first creation.
 */
package com.fenvalia.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvalia.Fragment.AllTeacherTimeTableFragment;
import com.fenvalia.R;
import com.fenvalia.utils.AppUtils;

import core.base.ui.BaseActivity;

/**
 * Admin entry to the class timetables: hosts AllTeacherTimeTableFragment, handing it this screen's
 * extras as arguments. The fragment sets the title and selectedClassId when a class is picked.
 */
public class AllTeacherTimeTableActivity extends BaseActivity {
    /**
     * Static, so it is shared with every instance and outlives this activity; it keeps the last
     * class picked until something overwrites it.
     */
    public static int selectedClassId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_teacher_timetable_host;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Timetable");
        // On recreation the FragmentManager restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment = new AllTeacherTimeTableFragment();
            // Falls back to an empty Bundle when the screen was started without extras, so the
            // fragment's arguments are never null.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.timetableFrame, fragment, AllTeacherTimeTableFragment.TAG)
                    .commit();
        }
    }
}
