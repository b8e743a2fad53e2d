/*
 * Binds the thirteen annotated view fields of LowCartonDetailActivity to views found by id, and
 * clears them again on unbind. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType, which checks that the view exists and has the given class; the
 * quoted field description names the field in the error it raises. All lookups happen once, in the
 * constructor, so the activity's layout must already be set when the binding is created.
 */
package com.solladex.app.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.hjq.widget.layout.SettingBar;

public class LowCartonDetailActivity_ViewBinding implements Unbinder {
    private LowCartonDetailActivity target;

    public LowCartonDetailActivity_ViewBinding(LowCartonDetailActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public LowCartonDetailActivity_ViewBinding(LowCartonDetailActivity target, View source) {
        // The target is kept only so that unbind can later clear the same fields.
        this.target = target;

        target.lowAction = Utils.findRequiredViewAsType(source, R.id.low_action, "field 'lowAction'", SettingBar.class);
        target.lowCartonNum = Utils.findRequiredViewAsType(source, R.id.low_carton_num, "field 'lowCartonNum'", SettingBar.class);
        target.lowActionNum = Utils.findRequiredViewAsType(source, R.id.low_action_num, "field 'lowActionNum'", SettingBar.class);
        target.lowContent = Utils.findRequiredViewAsType(source, R.id.low_action_image_content, "field 'lowContent'", AppCompatTextView.class);
        target.mCustomGridView = Utils.findRequiredViewAsType(source, R.id.low_upload_image_view, "field 'mCustomGridView'", RecyclerView.class);
        target.lowActionNameHit = Utils.findRequiredViewAsType(source, R.id.low_action_name_hit, "field 'lowActionNameHit'", AppCompatTextView.class);
        target.lowActionName = Utils.findRequiredViewAsType(source, R.id.low_action_name, "field 'lowActionName'", SettingBar.class);
        target.lowActionMileageHint = Utils.findRequiredViewAsType(source, R.id.low_action_mileage_hint, "field 'lowActionMileageHint'", AppCompatTextView.class);
        target.lowActionMileage = Utils.findRequiredViewAsType(source, R.id.low_action_mileage, "field 'lowActionMileage'", SettingBar.class);
        target.lowVerifyStatus = Utils.findRequiredViewAsType(source, R.id.low_verify_status, "field 'lowVerifyStatus'", AppCompatTextView.class);
        target.verifyReason = Utils.findRequiredViewAsType(source, R.id.verify_reason, "field 'verifyReason'", SettingBar.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", AppCompatButton.class);
        target.mPhotoNumView = Utils.findRequiredViewAsType(source, R.id.photo_num_view, "field 'mPhotoNumView'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        LowCartonDetailActivity target = this.target;
        // Setting target to null before clearing makes a second unbind throw IllegalStateException
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, any code that uses these fields sees null, so view access must not
        // happen after unbind.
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
        target.btnCommit = null;
        target.mPhotoNumView = null;
    }
}
