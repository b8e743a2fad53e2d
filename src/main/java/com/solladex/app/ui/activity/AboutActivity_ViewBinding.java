/*
 * Binds and releases AboutActivity's views. The constructor finds menu_version in the given root
 * and stores it in the activity's field. unbind clears that field and its own target reference, so
 * a second unbind throws IllegalStateException.
 */
package com.solladex.app.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solladex.app.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.menuVersion = Utils.findRequiredViewAsType(source, R.id.menu_version, "field 'menuVersion'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuVersion = null;
  }
}
