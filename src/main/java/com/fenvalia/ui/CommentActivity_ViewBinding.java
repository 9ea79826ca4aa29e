/*
 * Binds CommentActivity's views by id into its fields and wires the add-comment image to the
 * activity's onClick, then undoes all of it in unbind. The constructor needs a source view that
 * already holds every id, and unbind may run only once.
 */
package com.fenvalia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvalia.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View imgAddCommentView;

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, naming the field in the message.
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.topActionBar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvComments, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.textEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mImgAddComment = Utils.findRequiredViewAsType(source, R.id.imgAddComment, "field 'mImgAddComment'", ImageView.class);
    target.mEdtAddComment = Utils.findRequiredViewAsType(source, R.id.edtAddComment, "field 'mEdtAddComment'", EditText.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.layoutNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.homeworkImage, "field 'mImgHW'", ImageView.class);
    View view;
    // The same imgAddComment view is looked up again and kept in imgAddCommentView so unbind can
    // still reach it after the target's fields are cleared.
    view = Utils.findRequiredView(source, R.id.imgAddComment, "method 'onClick'");
    imgAddCommentView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous click has finished
    // being handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarToolbar = null;
    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mSwipeLayout = null;
    target.mImgAddComment = null;
    target.mEdtAddComment = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
    // Removing the listener drops its reference to target, so the view no longer holds the
    // activity.
    imgAddCommentView.setOnClickListener(null);
    imgAddCommentView = null;
  }
}
