/*
 * Builds a list dialog in which the user marks one or several options and confirms, and returns
 * the chosen positions and items through OnListener. Options live in mData with one inflated row
 * each in mListLayout, and the selected positions live in mSelectSet. Every change to either is
 * followed by refreshSelect, which redraws the check marks. mMaxSelect switches row taps between
 * toggling and single choice and caps setSelect, so call setSingleSelect before setSelect for the
 * cap to apply to the defaults.
 */
package com.solladex.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solladex.app.R;
import com.solladex.base.HiBaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 *    desc   : 选择对话框（单选或多选）
 */
public final class SelectDialog {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Builder extends HiBaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final LinearLayout mListLayout;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        /** 选项 */
        private final List<Object> mData = new ArrayList<>();
        /** 选中的位置 */
        private final TreeSet<Integer> mSelectSet = new TreeSet<>();
        /** 最多能选几个 */
        private int mMaxSelect = Integer.MAX_VALUE;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_select);
            mTitleView = findViewById(R.id.tv_dialog_title);
            mListLayout = findViewById(R.id.ll_dialog_select_list);
            mCancelView = findViewById(R.id.tv_dialog_cancel);
            mConfirmView = findViewById(R.id.tv_dialog_confirm);
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setList(String... data) {
            return setList(Arrays.asList(data));
        }

        public Builder setList(List<?> data) {
            // Replaces earlier options and rows, but selected positions are kept, so positions
            // chosen for an older list can mark rows of the new one.
            mData.clear();
            mData.addAll(data);
            mListLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < mData.size(); i++) {
                View itemView = inflater.inflate(R.layout.dialog_select_item, mListLayout, false);
                TextView textView = itemView.findViewById(R.id.tv_dialog_select_text);
                // Items go through String.valueOf, so any object shows its toString and a null
                // item shows as "null".
                textView.setText(String.valueOf(mData.get(i)));
                final int position = i;
                itemView.setOnClickListener(v -> onItemClick(position));
                mListLayout.addView(itemView);
            }
            refreshSelect();
            return this;
        }

        /**
         * 设置单选
         */
        public Builder setSingleSelect() {
            mMaxSelect = 1;
            return this;
        }

        /**
         * 设置默认选中的位置
         */
        public Builder setSelect(int... positions) {
            mSelectSet.clear();
            for (int position : positions) {
                // Stops at the cap and keeps the first positions given; in single mode
                // setSelect(2, 5) keeps only 2. Positions are not range-checked here.
                if (mSelectSet.size() >= mMaxSelect) {
                    break;
                }
                mSelectSet.add(position);
            }
            refreshSelect();
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private void onItemClick(int position) {
            // In multi mode, tapping a selected row deselects it; in single mode it stays
            // selected, so once an option is chosen one always remains.
            if (mSelectSet.contains(position)) {
                // 单选时不取消已选中的
                if (mMaxSelect != 1) {
                    mSelectSet.remove(position);
                }
            } else if (mMaxSelect == 1) {
                // Single mode swaps the selection: tapping row 3 while row 1 is chosen leaves only
                // 3.
                mSelectSet.clear();
                mSelectSet.add(position);
            } else if (mSelectSet.size() < mMaxSelect) {
                // In this branch mMaxSelect is Integer.MAX_VALUE, the only value besides 1 that
                // the builder sets, so the size check does not block the add.
                mSelectSet.add(position);
            }
            refreshSelect();
        }

        /**
         * 刷新选中标记
         */
        private void refreshSelect() {
            for (int i = 0; i < mListLayout.getChildCount(); i++) {
                // Child index i equals the option position because setList adds rows in list order
                // and nothing reorders them.
                View checkView = mListLayout.getChildAt(i).findViewById(R.id.tv_dialog_select_check);
                checkView.setVisibility(mSelectSet.contains(i) ? View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            HiBaseDialog dialog = getDialog();
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                HashMap<Integer, Object> data = new HashMap<>();
                // The TreeSet yields positions in ascending order, but the HashMap handed on does
                // not keep that order.
                for (int position : mSelectSet) {
                    // Skips selected positions outside the current list, such as -1 or 7 for a
                    // five-item list.
                    if (position >= 0 && position < mData.size()) {
                        data.put(position, mData.get(position));
                    }
                }
                // The raw OnListener passes the map unchecked, so the listener's T must match the
                // item type given to setList.
                mListener.onSelected(dialog, data);
            } else if (view == mCancelView) {
                mListener.onCancel(dialog);
            }
        }
    }

    public interface OnListener<T> {

        /**
         * 点击确定
         *
         * @param data              选中的位置和对应的选项
         */
        void onSelected(HiBaseDialog dialog, HashMap<Integer, T> data);

        /**
         * 点击取消
         */
        default void onCancel(HiBaseDialog dialog) {}
    }
}
