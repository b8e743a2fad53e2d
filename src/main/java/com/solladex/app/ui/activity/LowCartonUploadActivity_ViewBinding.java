/*
 * Fills LowCartonUploadActivity's form fields by view id: the setting bars, text inputs, image
 * RecyclerView and photo-count text. Clicks on the image picker and the commit button both go to
 * the same onViewClicked(View), so the View passed in is the only thing that tells the two apart.
 * Both listeners are DebouncingOnClickListener instances. unbind nulls every bound field and
 * detaches both listeners, and it throws if called a second time on the same binding.
 */
package com.solladex.app.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.RegexEditText;

public class LowCartonUploadActivity_ViewBinding implements Unbinder {
  private LowCartonUploadActivity target;

  private View imageSelectView;

  private View btnCommitView;

  @UiThread
  public LowCartonUploadActivity_ViewBinding(LowCartonUploadActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LowCartonUploadActivity_ViewBinding(final LowCartonUploadActivity target, View source) {
    this.target = target;

    target.lowAction = Utils.findRequiredViewAsType(source, R.id.low_action, "field 'lowAction'", SettingBar.class);
    target.lowCartonNum = Utils.findRequiredViewAsType(source, R.id.low_carton_num, "field 'lowCartonNum'", SettingBar.class);
    target.lowActionNum = Utils.findRequiredViewAsType(source, R.id.low_action_num, "field 'lowActionNum'", SettingBar.class);
    target.lowContent = Utils.findRequiredViewAsType(source, R.id.low_action_image_content, "field 'lowContent'", ClearEditText.class);
    target.mCustomGridView = Utils.findRequiredViewAsType(source, R.id.low_upload_image_view, "field 'mCustomGridView'", RecyclerView.class);
    View view;
    // One lookup serves both the imageSelect field and its click handler, and the description
    // names both uses, so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.image_select, "field 'imageSelect' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and throws, naming the field, if it is
    // not.
    target.imageSelect = Utils.castView(view, R.id.image_select, "field 'imageSelect'", ImageView.class);
    // Keeps the raw View for unbind, apart from target.imageSelect, which unbind also clears.
    imageSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so the activity receives the image_select view here.
        target.onViewClicked(p0);
      }
    });
    target.lowActionName = Utils.findRequiredViewAsType(source, R.id.low_action_name, "field 'lowActionName'", SettingBar.class);
    target.lowActionMileage = Utils.findRequiredViewAsType(source, R.id.low_action_mileage, "field 'lowActionMileage'", SettingBar.class);
    target.lowActionNameHit = Utils.findRequiredViewAsType(source, R.id.low_action_name_hit, "field 'lowActionNameHit'", RegexEditText.class);
    target.lowActionMileageHint = Utils.findRequiredViewAsType(source, R.id.low_action_mileage_hint, "field 'lowActionMileageHint'", RegexEditText.class);
    target.mPhotoNumView = Utils.findRequiredViewAsType(source, R.id.photo_num_view, "field 'mPhotoNumView'", AppCompatTextView.class);
    // The commit button gets a listener but no field; its View is kept only in btnCommitView.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LowCartonUploadActivity target = this.target;
    // Guards against a second unbind, which would otherwise null already cleared fields and
    // dereference btnCommitView after it was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lowAction = null;
    target.lowCartonNum = null;
    target.lowActionNum = null;
    target.lowContent = null;
    target.mCustomGridView = null;
    target.imageSelect = null;
    target.lowActionName = null;
    target.lowActionMileage = null;
    target.lowActionNameHit = null;
    target.lowActionMileageHint = null;
    target.mPhotoNumView = null;

    // Detaching the listeners drops the anonymous listeners that hold the final target reference.
    imageSelectView.setOnClickListener(null);
    imageSelectView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
