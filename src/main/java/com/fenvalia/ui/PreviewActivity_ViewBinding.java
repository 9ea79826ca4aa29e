/*
 * Connects PreviewActivity's view fields to the views of its inflated layout, and later
 * disconnects them. The constructor finds each field's view by id in source and stores it on the
 * target. unbind nulls those same fields so the activity stops holding its views, and it may run
 * only once per binding.
 */
package com.fenvalia.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvalia.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null here is what marks the binding as already cleared.
   */
  private PreviewActivity target;

  /**
   * source must already contain every listed id. Butter Knife's findRequiredViewAsType throws
   * IllegalStateException, with the quoted field description in its message, when a view is
   * missing or is not of the given class.
   */
  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    target.txtDetailsPhoto = Utils.findRequiredViewAsType(source, R.id.txtDetailsPhoto, "field 'txtDetailsPhoto'", TextView.class);
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.mLinearImage, "field 'mLinearImage'", LinearLayout.class);
    // Several field names differ from their ids (mTxtTitle is found under R.id.txtTitle), so
    // renaming a layout id means changing the id in this call, not the field name.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtFromDate = Utils.findRequiredViewAsType(source, R.id.txtFromDate, "field 'mTxtFromDate'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'mTxtTime'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'mTxtContent'", TextView.class);
    target.mTxtCreatedDate = Utils.findRequiredViewAsType(source, R.id.txtCreatedDate, "field 'mTxtCreatedDate'", TextView.class);
    target.mTxtSubject = Utils.findRequiredViewAsType(source, R.id.txtSubject, "field 'mTxtSubject'", TextView.class);
    target.mTxtTeacher = Utils.findRequiredViewAsType(source, R.id.txtTeacher, "field 'mTxtTeacher'", TextView.class);
    target.mTxtlblTime = Utils.findRequiredViewAsType(source, R.id.txtlblTime, "field 'mTxtlblTime'", TextView.class);
    target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
    target.mTxtTitleDetail = Utils.findRequiredViewAsType(source, R.id.txtTitleDetail, "field 'mTxtTitleDetail'", TextView.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'mTxtType'", TextView.class);
    target.mTxtSendTo = Utils.findRequiredViewAsType(source, R.id.txtSendTo, "field 'mTxtSendTo'", TextView.class);
    target.mTxtNoticeFor = Utils.findRequiredViewAsType(source, R.id.txtNoticeFor, "field 'mTxtNoticeFor'", TextView.class);
    // mTxtSendLayout is bound as a LinearLayout, found under R.id.linearSend.
    target.mTxtSendLayout = Utils.findRequiredViewAsType(source, R.id.linearSend, "field 'mTxtSendLayout'", LinearLayout.class);
    target.mtxtDummyNoticeFor = Utils.findRequiredViewAsType(source, R.id.txtDummyNoticeFor, "field 'mtxtDummyNoticeFor'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // The field is copied and cleared before the views are. A second unbind call therefore fails
    // at this check instead of clearing an activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDetailsPhoto = null;
    target.mLinearImage = null;
    target.mTxtTitle = null;
    target.mTxtFromDate = null;
    target.mTxtTime = null;
    target.mTxtClass = null;
    target.mTxtContent = null;
    target.mTxtCreatedDate = null;
    target.mTxtSubject = null;
    target.mTxtTeacher = null;
    target.mTxtlblTime = null;
    target.mTxtDateFrom = null;
    target.mTxtTitleDetail = null;
    target.mTxtType = null;
    target.mTxtSendTo = null;
    target.mTxtNoticeFor = null;
    target.mTxtSendLayout = null;
    target.mtxtDummyNoticeFor = null;
  }
}
