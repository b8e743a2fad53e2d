/*
 * Builds a permission-explanation dialog whose message may contain clickable spans, with confirm
 * and cancel buttons reported through OnListener. onClick dismisses first and then calls onConfirm
 * or onCancel. Both callbacks are abstract, and this builder has no create override, so nothing
 * here forwards a back-key or outside-tap cancel to onCancel.
 */
package com.solladex.app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.solladex.app.R;
import com.solladex.base.HiBaseDialog;

/**
 *    desc   : 权限说明对话框（内容里的协议文字可点击）
 */
public final class PermissionDialog {

    public static final class Builder extends HiBaseDialog.Builder<Builder> {

        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_permission);
            mMessageView = findViewById(R.id.tv_dialog_message);
            mCancelView = findViewById(R.id.tv_dialog_cancel);
            mConfirmView = findViewById(R.id.tv_dialog_confirm);
            // 让内容里的 ClickableSpan 能点击
            mMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight keeps a tapped span from being tinted with the default
            // selection colour.
            mMessageView.setHighlightColor(Color.TRANSPARENT);
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        /**
         * 设置内容（可带 ClickableSpan）
         */
        public Builder setMessageText(CharSequence text) {
            // Spans in the text are clickable only because the constructor set the link movement
            // method; plain strings show as ordinary text.
            mMessageView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Held before dismiss so the callbacks get the dialog that was on screen.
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
        void onCancel(HiBaseDialog dialog);
    }
}
