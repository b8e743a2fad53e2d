/*
 * Builds a two-button confirmation dialog for account cancellation from the dialog_cancel_account
 * layout. The constructor hands both buttons to setOnClickListener so their taps arrive in
 * onClick. onClick always closes the dialog first and then tells an optional
 * OnConfirmCancelListener which button was pressed.
 */
package com.solladex.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solladex.app.R;
import com.solladex.base.HiBaseDialog;
import com.solladex.base.listener.OnConfirmCancelListener;

/**
 *    desc   : 注销账号确认对话框
 */
public final class CancelAccountDialog {

    public static final class Builder extends HiBaseDialog.Builder<Builder> {

        private final TextView mCancelView;
        private final TextView mConfirmView;

        private OnConfirmCancelListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_cancel_account);
            mCancelView = findViewById(R.id.tv_dialog_cancel);
            mConfirmView = findViewById(R.id.tv_dialog_confirm);
            // Both buttons share the single onClick below, which tells them apart by identity.
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setOnConfirmCancelListener(OnConfirmCancelListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Dismisses before the null check, so a tap closes the dialog even when no listener
            // was set.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                mListener.onConfirm();
            } else if (view == mCancelView) {
                mListener.onCancelListener();
            }
        }
    }
}
