/*
 * Connects CheckTaskUploadActivity to its layout. The constructor finds each required view under
 * the source root and assigns it to the activity's field. It also attaches debouncing click
 * listeners on image_select and btn_commit that forward to onViewClicked. unbind reverses all of
 * this once: it clears the fields and detaches the listeners.
 */
package com.solladex.app.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.ClearEditText;

public class CheckTaskUploadActivity_ViewBinding implements Unbinder {
  private CheckTaskUploadActivity target;

  /**
   * Both clickable views are kept here so that unbind can detach their listeners.
   */
  private View imageSelectView;

  private View commitView;

  public CheckTaskUploadActivity_ViewBinding(CheckTaskUploadActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CheckTaskUploadActivity_ViewBinding(final CheckTaskUploadActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws. The quoted text names the field in that
    // error.
    target.lowAction = Utils.findRequiredViewAsType(source, R.id.low_action, "field 'lowAction'", SettingBar.class);
    target.lowCartonNum = Utils.findRequiredViewAsType(source, R.id.low_carton_num, "field 'lowCartonNum'", SettingBar.class);
    target.lowContent = Utils.findRequiredViewAsType(source, R.id.low_action_image_content, "field 'lowContent'", ClearEditText.class);
    target.mCustomGridView = Utils.findRequiredViewAsType(source, R.id.low_upload_image_view, "field 'mCustomGridView'", RecyclerView.class);
    View view;
    // image_select is both a field and a click target, so it is found once, cast for the field,
    // and given a listener. btn_commit has no field and only gets the listener.
    view = Utils.findRequiredView(source, R.id.image_select, "field 'imageSelect' and method 'onViewClicked'");
    target.imageSelect = Utils.castView(view, R.id.image_select, "field 'imageSelect'", ImageView.class);
    imageSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CheckTaskUploadActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lowAction = null;
    target.lowCartonNum = null;
    target.lowContent = null;
    target.mCustomGridView = null;
    target.imageSelect = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // forwarding callbacks.
    imageSelectView.setOnClickListener(null);
    imageSelectView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
