/*
 * Builds a dialog with an optional title, one text field and confirm and cancel buttons, and
 * reports the result through OnListener. Button taps arrive in onClick, which dismisses and then
 * passes on either the typed text or a cancel. create also hooks the dialog's own cancel event, so
 * a back-key or outside-tap cancel reaches the same onCancel. The listener field is read only when
 * an event fires, so setListener may be called at any point before that.
 */
package com.solladex.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solladex.app.R;
import com.solladex.base.HiBaseDialog;

/**
 *    desc   : 输入对话框
 */
public final class InputDialog {

    public static final class Builder extends HiBaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final EditText mInputView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_input);
            mTitleView = findViewById(R.id.tv_dialog_title);
            mInputView = findViewById(R.id.et_dialog_input);
            mCancelView = findViewById(R.id.tv_dialog_cancel);
            mConfirmView = findViewById(R.id.tv_dialog_confirm);
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            // Empty or null text hides the title view, so a dialog without a title leaves no blank
            // row.
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * 设置输入框的内容
         */
        public Builder setContent(CharSequence text) {
            mInputView.setText(text);
            // Moves the cursor past the last character; for "abc" the selection index is 3.
            mInputView.setSelection(mInputView.getText().length());
            return this;
        }

        /**
         * 设置输入框的提示
         */
        public Builder setHint(CharSequence text) {
            mInputView.setHint(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public HiBaseDialog create() {
            HiBaseDialog dialog = super.create();
            // 返回键或点外面取消时也通知取消
            dialog.setOnCancelListener(d -> {
                if (mListener != null) {
                    // Passes the dialog captured in create rather than the DialogInterface d that
                    // the lambda receives.
                    mListener.onCancel(dialog);
                }
            });
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // Captured before dismiss so that the listener still receives the instance that was on
            // screen.
            HiBaseDialog dialog = getDialog();
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                // Reads the field at tap time, so the user's edits win over setContent; an
                // untouched, empty field gives "".
                mListener.onConfirm(dialog, mInputView.getText().toString());
            } else if (view == mCancelView) {
                mListener.onCancel(dialog);
            }
        }
    }

    public interface OnListener {

        /**
         * 点击确定
         *
         * @param content           输入的内容
         */
        void onConfirm(HiBaseDialog dialog, String content);

        /**
         * 点击取消
         */
        default void onCancel(HiBaseDialog dialog) {}
    }
}
