/*
 * Wires two views of an AllTeacherTimeTableFragment's layout to its click handlers, and later
 * undoes that wiring. The constructor looks up the date and fab views, keeps them in fields and
 * gives each a debouncing click listener. unbind must come after the constructor and may run only
 * once, because a second call throws.
 */
package com.fenvalia.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvalia.R;

public class AllTeacherTimeTableFragment_ViewBinding implements Unbinder {
  private AllTeacherTimeTableFragment target;

  private View dateView;

  private View fabView;

  public AllTeacherTimeTableFragment_ViewBinding(final AllTeacherTimeTableFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.date, "method 'onClick'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The date view calls the no-argument onClick, while the fab view below passes the clicked
        // view on.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllTeacherTimeTableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw instead of reaching the views that
    // were already set to null.
    this.target = null;

    dateView.setOnClickListener(null);
    dateView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
