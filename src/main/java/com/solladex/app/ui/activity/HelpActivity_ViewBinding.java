/*
 * Connects HelpActivity's views by id: the constructor stores the edit field into the activity and
 * gives the commit button a debounced listener that calls onViewClicked, and unbind undoes both.
 */
package com.solladex.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.hjq.widget.view.ClearEditText;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View commitView;

  public HelpActivity_ViewBinding(HelpActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.helpEdit = Utils.findRequiredViewAsType(source, R.id.help_edit, "field 'helpEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind throws, because the first call nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpEdit = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
