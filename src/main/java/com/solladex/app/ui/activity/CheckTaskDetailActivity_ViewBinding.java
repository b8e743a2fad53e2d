/*
 * Binds the eleven CheckTaskDetailActivity view fields (the detail rows, the remark and status
 * text views, and the image grid) to views found by id, and nulls them on unbind.
 */
package com.solladex.app.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.hjq.widget.layout.SettingBar;

public class CheckTaskDetailActivity_ViewBinding implements Unbinder {
  private CheckTaskDetailActivity target;

  public CheckTaskDetailActivity_ViewBinding(CheckTaskDetailActivity target) {
    // Searches from the window's decor view, so it finds the ids only once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public CheckTaskDetailActivity_ViewBinding(CheckTaskDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // only labels that error message.
    target.lowAction = Utils.findRequiredViewAsType(source, R.id.low_action, "field 'lowAction'", SettingBar.class);
    target.lowCartonNum = Utils.findRequiredViewAsType(source, R.id.low_carton_num, "field 'lowCartonNum'", SettingBar.class);
    target.lowActionNum = Utils.findRequiredViewAsType(source, R.id.low_action_num, "field 'lowActionNum'", SettingBar.class);
    target.lowContent = Utils.findRequiredViewAsType(source, R.id.low_action_image_content, "field 'lowContent'", AppCompatTextView.class);
    // Each assignment is independent of the others, so adding a bound field takes one line here
    // and one in unbind.
    target.mCustomGridView = Utils.findRequiredViewAsType(source, R.id.low_upload_image_view, "field 'mCustomGridView'", RecyclerView.class);
    target.lowActionNameHit = Utils.findRequiredViewAsType(source, R.id.low_action_name_hit, "field 'lowActionNameHit'", AppCompatTextView.class);
    target.lowActionName = Utils.findRequiredViewAsType(source, R.id.low_action_name, "field 'lowActionName'", SettingBar.class);
    target.lowActionMileageHint = Utils.findRequiredViewAsType(source, R.id.low_action_mileage_hint, "field 'lowActionMileageHint'", AppCompatTextView.class);
    target.lowActionMileage = Utils.findRequiredViewAsType(source, R.id.low_action_mileage, "field 'lowActionMileage'", SettingBar.class);
    target.lowVerifyStatus = Utils.findRequiredViewAsType(source, R.id.low_verify_status, "field 'lowVerifyStatus'", AppCompatTextView.class);
    target.verifyReason = Utils.findRequiredViewAsType(source, R.id.verify_reason, "field 'verifyReason'", SettingBar.class);
  }

  @Override
  public void unbind() {
    CheckTaskDetailActivity target = this.target;
    // target is cleared before the fields so a repeated unbind fails here rather than touching an
    // already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once unbind is called.
    target.lowAction = null;
    target.lowCartonNum = null;
    target.lowActionNum = null;
    target.lowContent = null;
    target.mCustomGridView = null;
    target.lowActionNameHit = null;
    target.lowActionName = null;
    target.lowActionMileageHint = null;
    target.lowActionMileage = null;
    target.lowVerifyStatus = null;
    target.verifyReason = null;
  }
}
