/*
 * Holds a reference to the fragment from binding until unbinding. The constructor needs a root
 * view whose layout contains all four ids.
 */
package com.fenvalia.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvalia.R;

/**
 * Binds the four views by id into the fragment's fields. unbind() clears those fields and may run only
 * once.
 */
public class HomeworkNoticeFragment_ViewBinding implements Unbinder {
    private HomeworkNoticeFragment target;

    public HomeworkNoticeFragment_ViewBinding(HomeworkNoticeFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws an exception naming the field when the id is
        // missing from source or the view has another type, so a layout mismatch fails here at
        // bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtEmpty= Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeworkNoticeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a second call fails at the
        // check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mTxtEmpty=null;
        target.mLayoutNoRecord = null;
        target.mImgHW = null;
    }
}
