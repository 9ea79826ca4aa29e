/*
 * ButterKnife binder for YoutubeThumbnailActivityNew: the constructor assigns the activity's pager
 * container, tab layout and toolbar from required lookups in the source view, and unbind sets
 * those three fields back to null.
 */
package com.fenvalia.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fenvalia.R;

public class YoutubeThumbnailActivityNew_ViewBinding implements Unbinder {
  private YoutubeThumbnailActivityNew target;

  public YoutubeThumbnailActivityNew_ViewBinding(YoutubeThumbnailActivityNew target,
      View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.linearPager, "field 'mPager'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    YoutubeThumbnailActivityNew target = this.target;
    // The first unbind clears target, so any later call throws here instead of writing to a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.tabLayout = null;
    target.toolbar = null;
  }
}
