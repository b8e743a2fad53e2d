/*
 * Shows a short-lived dialog with an optional icon and a message, which closes itself about two
 * seconds after show or at once when tapped. The builder is also the Runnable posted on its own
 * content view: show schedules it, run dismisses, and a tap removes the pending callback before
 * dismissing.
 */
package com.solladex.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.solladex.app.R;
import com.solladex.base.HiBaseDialog;

/**
 *    desc   : 提示对话框（图标和文字，点击或显示一段时间后自动关闭）
 */
public final class HintDialog {

    /** 显示时长 */
    private static final int DURATION = 2000;

    public static final class Builder extends HiBaseDialog.Builder<Builder> implements Runnable {

        private final ImageView mIconView;
        private final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_hint);
            mIconView = findViewById(R.id.iv_dialog_hint_icon);
            mMessageView = findViewById(R.id.tv_dialog_message);
            // The whole content view is the click target, so a tap anywhere in the dialog body
            // reaches onClick.
            setOnClickListener(getContentView());
        }

        public Builder setIcon(@DrawableRes int id) {
            mIconView.setImageResource(id);
            mIconView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        @Override
        public HiBaseDialog show() {
            HiBaseDialog dialog = super.show();
            // 到时间自动关闭
            getContentView().postDelayed(this, DURATION);
            // postDelayed takes milliseconds, so run fires DURATION, 2000 ms, after the dialog is
            // shown.
            return dialog;
        }

        @Override
        public void run() {
            dismiss();
        }

        @Override
        public void onClick(View view) {
            // Removes the pending timed dismiss so run does not fire again after the tap has
            // already closed the dialog.
            getContentView().removeCallbacks(this);
            dismiss();
        }
    }
}
