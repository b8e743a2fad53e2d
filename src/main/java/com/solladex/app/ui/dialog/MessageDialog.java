/*
 * Builds a message dialog with an optional title, body text, a confirm button and an optional
 * cancel button, and reports the choice through OnListener. Taps on either button go to onClick,
 * which dismisses first and then calls onConfirm or onCancel. create also maps the dialog's own
 * cancel, from the back key or an outside tap, to onCancel, so callers handle one cancel path.
 * onCancel defaults to a no-op, so only onConfirm has to be implemented.
 */
package com.solladex.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solladex.app.R;
import com.solladex.base.HiBaseDialog;

/**
 *    desc   : 消息对话框（标题、内容、确定和取消按钮）
 */
public final class MessageDialog {

    public static final class Builder extends HiBaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final View mLineView;
        private final TextView mConfirmView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            mTitleView = findViewById(R.id.tv_dialog_title);
            mMessageView = findViewById(R.id.tv_dialog_message);
            mCancelView = findViewById(R.id.tv_dialog_cancel);
            mLineView = findViewById(R.id.v_dialog_line);
            mConfirmView = findViewById(R.id.tv_dialog_confirm);
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            // Null or empty text hides the title view entirely.
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        /**
         * 设置取消按钮文本，null 或空表示不显示取消按钮
         */
        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // The divider line shares the cancel button's visibility, so hiding cancel leaves the
            // confirm button alone with no stray separator.
            int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
            mCancelView.setVisibility(visibility);
            mLineView.setVisibility(visibility);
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
                    // Without a listener, a system cancel just closes the dialog.
                    mListener.onCancel(dialog);
                }
            });
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // Kept before dismiss so the callbacks receive the dialog that was shown.
            HiBaseDialog dialog = getDialog();
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                mListener.onConfirm(dialog);
            } else if (view == mCancelView) {
                mListener.onCancel(dialog);
            }
        }
    }

    public interface OnListener {

        /**
         * 点击确定
         */
        void onConfirm(HiBaseDialog dialog);

        /**
         * 点击取消
         */
        default void onCancel(HiBaseDialog dialog) {}
    }
}
