/*
 * ButterKnife binder for WorkSeenActivity. The constructor looks up the three LinearLayout columns
 * and the three heading TextViews by id in the source view and assigns them to the activity's
 * fields, and unbind sets each of those fields back to null. Each lookup is required: a missing or
 * wrongly typed view makes it throw, and the quoted field name describes the failing field.
 */
package com.fenvalia.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvalia.R;

public class WorkSeenActivity_ViewBinding implements Unbinder {
  private WorkSeenActivity target;

  public WorkSeenActivity_ViewBinding(WorkSeenActivity target, View source) {
    this.target = target;

    target.mLayoutSeenBy = Utils.findRequiredViewAsType(source, R.id.layoutSeenBy, "field 'mLayoutSeenBy'", LinearLayout.class);
    target.mLayoutNotSeen = Utils.findRequiredViewAsType(source, R.id.layoutNotSeen, "field 'mLayoutNotSeen'", LinearLayout.class);
    target.mLayoutWorkSubmittedBy = Utils.findRequiredViewAsType(source, R.id.layoutWorkSubmittedBy, "field 'mLayoutWorkSubmittedBy'", LinearLayout.class);
    target.mTxtSeenBy = Utils.findRequiredViewAsType(source, R.id.txtSeenBy, "field 'mTxtSeenBy'", TextView.class);
    target.mTxtNotSeen = Utils.findRequiredViewAsType(source, R.id.txtNotSeen, "field 'mTxtNotSeen'", TextView.class);
    target.mTxtWorkSubmittedby = Utils.findRequiredViewAsType(source, R.id.txtWorkSubmittedBy, "field 'mTxtWorkSubmittedby'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkSeenActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null and target
    // is checked before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSeenBy = null;
    target.mLayoutNotSeen = null;
    target.mLayoutWorkSubmittedBy = null;
    target.mTxtSeenBy = null;
    target.mTxtNotSeen = null;
    target.mTxtWorkSubmittedby = null;
  }
}
