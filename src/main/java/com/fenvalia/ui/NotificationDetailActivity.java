/*
 * Acts as a pass-through screen: it reads a notice type from the launching intent, picks the
 * screen for that type and copies the ID, notice type, class id, activity-from and student id
 * extras into it. It then starts that screen and finishes itself. Nothing is shown from its own
 * layout for longer than onCreate takes.
 */
package com.fenvalia.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.fenvalia.Fragment.PreviousWarningCardFragment;
import com.fenvalia.R;
import com.fenvalia.utils.AppUtils;

import core.base.ui.BaseActivity;

public class NotificationDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.content_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        Intent intent = null;

        // Requires extras that contain a non-null notice type. Otherwise nothing is started and
        // the activity only finishes.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(AppUtils.NOTICE_TYPE_KEY)
                && getIntent().getStringExtra(AppUtils.NOTICE_TYPE_KEY) != null) {

            Bundle args = new Bundle();

            // Matching is case-insensitive. "Notice" and "Work" open the same screen and differ
            // only in the NOTICE_TYPE extra passed on.
            if (getIntent().getStringExtra(AppUtils.NOTICE_TYPE_KEY).equalsIgnoreCase("Notice")) {
                intent = new Intent(this, NotificationViewActivity.class);

            } else if (getIntent().getStringExtra(AppUtils.NOTICE_TYPE_KEY).equalsIgnoreCase("Work")) {
                intent = new Intent(this, NotificationViewActivity.class);

            } else if (getIntent().getStringExtra(AppUtils.NOTICE_TYPE_KEY).equalsIgnoreCase("WCardApproval")) {
                intent = new Intent(this, AdminWaningCardActivity.class);

            } else if (getIntent().getStringExtra(AppUtils.NOTICE_TYPE_KEY).equalsIgnoreCase("WCardParent")) {
                intent = new Intent(this, FragmentHolderActivity.class);
                intent.putExtra("RadicalSeedsDemo.intent.extra.frag_tag",PreviousWarningCardFragment.TAG);
                intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM","Dashboard");

            } else if (getIntent().getStringExtra(AppUtils.NOTICE_TYPE_KEY).equalsIgnoreCase("ParentNoteComment")) {
                intent = new Intent(this, AdminNoteDetailActivity.class);

            } else if (getIntent().getStringExtra(AppUtils.NOTICE_TYPE_KEY).equalsIgnoreCase("Outpass")) {
                intent = new Intent(this, OutpassActivity.class);

            }

            // The arguments are built for every notice type but are used only when a target was
            // chosen. An unrecognised type starts nothing.
            args.putString("extra_activity_from", AppUtils.NOTIFICATION_FROM);
            args.putString("RadicalSeedsDemo.intent.extra.ID", getIntent().getStringExtra(AppUtils.ID_KEY));
            args.putString("RadicalSeedsDemo.intent.extra.NOTICE_TYPE", getIntent().getStringExtra(AppUtils.NOTICE_TYPE_KEY));
            args.putString("RadicalSeedsDemo.intent.extra.CLASS_ID", getIntent().getStringExtra(AppUtils.CLASS_ID_KEY));
            args.putString(AppUtils.ACTIVITY_FROM_KEY,getIntent().getStringExtra(AppUtils.ACTIVITY_FROM_KEY));
            args.putString("RadicalSeedsDemo.intent.extra.STUDENT_ID",getIntent().getStringExtra(AppUtils.STUDENT_ID_KEY));

            if (intent != null) {
                startActivity(intent.putExtras(args));
            }
        }

        // Runs on every path, so this activity does not stay on the back stack after launching the
        // target.
        finish();
    }
}
