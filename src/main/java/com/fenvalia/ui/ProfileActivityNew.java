/*
 * Fills the profile screen from a Student parcelled into the launching intent, using the toolbar
 * as the action bar with an up arrow.
 */
package com.fenvalia.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvalia.R;
import com.fenvalia.model.Student;
import com.fenvalia.utils.AppUtils;

import core.base.ui.BaseActivity;

/**
 * Shows the student handed over in the diary_item extra: name in the toolbar, then roll no,
 * admission code and contact number.
 */
public class ProfileActivityNew extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present. With no Student, student is null and the setTitle call below
        // throws NullPointerException.
        Student student = getIntent().getParcelableExtra("RadicalSeedsDemo.intent.extra.diary_item");
        // The toolbar becomes the action bar first, because getSupportActionBar is what the next
        // three lines style.
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle(student.getName());
        ((TextView) findViewById(R.id.txtRollNo)).setText(String.valueOf(student.getRollNo()));
        ((TextView) findViewById(R.id.txtAdmissionCode)).setText(student.getAdmissionCode());
        ((TextView) findViewById(R.id.txtContactNumber)).setText(student.getContactNumber());
    }
}
