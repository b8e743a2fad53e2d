/*
 * Binds RequestPermissionActivity's single version view by id inside a root view and clears it
 * again in unbind, which may run only once.
 */
package com.solladex.app.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solladex.app.R;

public class RequestPermissionActivity_ViewBinding implements Unbinder {
  private RequestPermissionActivity target;

  public RequestPermissionActivity_ViewBinding(RequestPermissionActivity target) {
    // The decor view is the default root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RequestPermissionActivity_ViewBinding(RequestPermissionActivity target, View source) {
    this.target = target;

    // Throws if menu_version is missing or is not an AppCompatTextView.
    target.menuVersion = Utils.findRequiredViewAsType(source, R.id.menu_version, "field 'menuVersion'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    RequestPermissionActivity target = this.target;
    // A repeated unbind throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuVersion = null;
  }
}
