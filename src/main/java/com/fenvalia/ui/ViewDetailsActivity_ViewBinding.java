/*
 * Binds ViewDetailsActivity's views and click handling. The constructor looks up twenty-seven view
 * fields by id, then wires seven views so that a click on any of them calls the activity's single
 * onClick with the clicked view, which must tell them apart by id. The wired views are also kept
 * in this object's own fields, because unbind has to detach their listeners as well as null the
 * activity's fields.
 */
package com.fenvalia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvalia.R;

public class ViewDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null means the bindings are gone.
   */
  private ViewDetailsActivity target;

  /**
   * Each of the seven ...View fields holds a view that gets a listener below. It is kept only so
   * unbind can reach that view again and clear its listener.
   */
  private View imgYouTubeView;

  private View btnCancelView;

  private View btnSaveView;

  private View imgCopyView;

  private View textDownloadView;

  private View btnSubmitHomeworkView;

  private View imgStudyLinkView;

  /**
   * target is final because each anonymous listener captures this parameter. Nulling this.target
   * in unbind therefore does not stop the listeners from calling the activity, which is why unbind
   * also removes them.
   */
  public ViewDetailsActivity_ViewBinding(final ViewDetailsActivity target, View source) {
    this.target = target;

    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.mLinearImage, "field 'mLinearImage'", LinearLayout.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'mTxtType'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'mTxtTime'", TextView.class);
    target.mTxtSubject = Utils.findRequiredViewAsType(source, R.id.txtSubject, "field 'mTxtSubject'", TextView.class);
    target.mTxtNoticeFor = Utils.findRequiredViewAsType(source, R.id.txtNoticeFor, "field 'mTxtNoticeFor'", TextView.class);
    // The download label is bound as a field here and, further down, also wired for clicks under
    // the same id textDownload.
    target.mTxtDownloadSolution = Utils.findRequiredViewAsType(source, R.id.textDownload, "field 'mTxtDownloadSolution'", TextView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'mBtnSave'", Button.class);
    target.btnSubmitHomework = Utils.findRequiredViewAsType(source, R.id.btnSubmitHomework, "field 'btnSubmitHomework'", Button.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    target.imgYouTube = Utils.findRequiredViewAsType(source, R.id.imgYouTube, "field 'imgYouTube'", ImageView.class);
    target.imgStudyLink = Utils.findRequiredViewAsType(source, R.id.imgStudyLink, "field 'imgStudyLink'", ImageView.class);
    target.layoutFromDate = Utils.findRequiredViewAsType(source, R.id.layoutFromDate, "field 'layoutFromDate'", LinearLayout.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'mEdtContent'", EditText.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'mTxtContent'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    target.mTxtCreatedDate = Utils.findRequiredViewAsType(source, R.id.txtCreatedDate, "field 'mTxtCreatedDate'", TextView.class);
    target.mTxtTeacher = Utils.findRequiredViewAsType(source, R.id.txtTeacher, "field 'mTxtTeacher'", TextView.class);
    target.mTxtSendTo = Utils.findRequiredViewAsType(source, R.id.txtSendTo, "field 'mTxtSendTo'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtTitleDetail = Utils.findRequiredViewAsType(source, R.id.txtTitleDetail, "field 'mTxtTitleDetail'", TextView.class);
    target.mTxtlblTime = Utils.findRequiredViewAsType(source, R.id.txtlblTime, "field 'mTxtlblTime'", TextView.class);
    target.mTxtFromDate = Utils.findRequiredViewAsType(source, R.id.txtFromDate, "field 'mTxtFromDate'", TextView.class);
    target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
    target.txtNote = Utils.findRequiredViewAsType(source, R.id.txtNote, "field 'txtNote'", TextView.class);
    target.mtxtDummyNoticeFor = Utils.findRequiredViewAsType(source, R.id.txtDummyNoticeFor, "field 'mtxtDummyNoticeFor'", TextView.class);
    target.txtDetailsPhoto = Utils.findRequiredViewAsType(source, R.id.txtDetailsPhoto, "field 'txtDetailsPhoto'", TextView.class);
    target.mTxtSendLayout = Utils.findRequiredViewAsType(source, R.id.linearSend, "field 'mTxtSendLayout'", LinearLayout.class);
    // One local is reused for each lookup. findRequiredView throws IllegalStateException, with the
    // quoted method description, if an id is absent from source.
    View view;
    view = Utils.findRequiredView(source, R.id.imgYouTube, "method 'onClick'");
    imgYouTubeView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next frame. A second tap in the same frame, even on another bound view, is dropped
    // instead of reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_copy is found only here, for its click. No field on the activity refers to it.
    view = Utils.findRequiredView(source, R.id.img_copy, "method 'onClick'");
    imgCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textDownload, "method 'onClick'");
    textDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmitHomework, "method 'onClick'");
    btnSubmitHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgStudyLink, "method 'onClick'");
    imgStudyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ViewDetailsActivity target = this.target;
    // Copying target to a local and nulling the field before anything else makes a repeated unbind
    // throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled first. The view fields below are still needed to reach the
    // listeners.
    target.mLinearImage = null;
    target.mTxtType = null;
    target.mTxtTime = null;
    target.mTxtSubject = null;
    target.mTxtNoticeFor = null;
    target.mTxtDownloadSolution = null;
    target.mBtnSave = null;
    target.btnSubmitHomework = null;
    target.mBtnCancel = null;
    target.imgYouTube = null;
    target.imgStudyLink = null;
    target.layoutFromDate = null;
    target.mEdtContent = null;
    target.mTxtContent = null;
    target.mTxtClass = null;
    target.mTxtCreatedDate = null;
    target.mTxtTeacher = null;
    target.mTxtSendTo = null;
    target.mTxtTitle = null;
    target.mTxtTitleDetail = null;
    target.mTxtlblTime = null;
    target.mTxtFromDate = null;
    target.mTxtDateFrom = null;
    target.txtNote = null;
    target.mtxtDummyNoticeFor = null;
    target.txtDetailsPhoto = null;
    target.mTxtSendLayout = null;
    // Each listener is set to null before its reference is dropped, since the listener still holds
    // the activity through the captured constructor parameter.
    imgYouTubeView.setOnClickListener(null);
    imgYouTubeView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    imgCopyView.setOnClickListener(null);
    imgCopyView = null;
    textDownloadView.setOnClickListener(null);
    textDownloadView = null;
    btnSubmitHomeworkView.setOnClickListener(null);
    btnSubmitHomeworkView = null;
    imgStudyLinkView.setOnClickListener(null);
    imgStudyLinkView = null;
  }
}
