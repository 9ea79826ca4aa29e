/*
 * Binds seven views of PreviousWarningCardFragment from the inflated root into its fields and
 * clears them again on unbind. The fields are package-private, and this class shares their
 * package, so it can assign them directly.
 */
package com.fenvalia.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvalia.R;

public class PreviousWarningCardFragment_ViewBinding implements Unbinder {
    private PreviousWarningCardFragment target;

    /**
     * source must be a root that contains every listed id; a missing or mistyped view throws at
     * once, naming the field.
     */
    public PreviousWarningCardFragment_ViewBinding(PreviousWarningCardFragment target, View source) {
        this.target = target;

        target.mRecyclerPreviousCard = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerPreviousCard'", RecyclerView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mTxtAdmissionNo = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'mTxtAdmissionNo'", TextView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
        target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
        target.mLayoutStudentDetail = Utils.findRequiredViewAsType(source, R.id.layoutStudentDetail, "field 'mLayoutStudentDetail'", LinearLayout.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        PreviousWarningCardFragment target = this.target;
        // A second unbind throws instead of silently doing nothing; setting target to null first
        // marks the bindings as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree, so the views
        // must not be touched after this until they are bound again.
        target.mRecyclerPreviousCard = null;
        target.mLayoutNoRecord = null;
        target.mTxtAdmissionNo = null;
        target.mTxtName = null;
        target.mTxtClass = null;
        target.mLayoutStudentDetail = null;
        target.mTxtEmpty = null;
    }
}
