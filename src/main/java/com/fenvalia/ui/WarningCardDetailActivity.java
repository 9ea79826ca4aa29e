/*
 * Shows one card. The title is chosen from the card_type extra, then the card's fields are copied
 * into five text views when a WarningCard was parcelled into the intent.
 */
package com.fenvalia.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvalia.R;
import com.fenvalia.model.WarningCard;
import com.fenvalia.utils.AppUtils;

import core.base.ui.BaseActivity;

/**
 * Shows the warning or appreciation card handed over in the diary_item extra. Opened from a
 * notification only the card's id arrives, so just the toolbar shows.
 */
public class WarningCardDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warning_card_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        // Only the exact value "A" gives the appreciation title. Any other value, or a missing
        // extra (null), gives "Warning Card"; comparing from the literal means null simply counts
        // as not "A".
        getSupportActionBar().setTitle("A".equals(getIntent().getStringExtra("RadicalSeedsDemo.intent.extra.card_type"))
                ? "Appreciation Card" : "Warning Card");
        WarningCard card = getIntent().getParcelableExtra("RadicalSeedsDemo.intent.extra.diary_item");
        // With no card, the five text views keep whatever the layout gives them.
        if (card != null) {
            ((TextView) findViewById(R.id.txtStudentName)).setText(card.getStudentName());
            ((TextView) findViewById(R.id.txtClassName)).setText(card.getClassName());
            ((TextView) findViewById(R.id.txtTeacherName)).setText(card.getTeacherName());
            ((TextView) findViewById(R.id.txtReason)).setText(card.getReason());
            ((TextView) findViewById(R.id.txtDate)).setText(card.getDate());
        }
    }
}
