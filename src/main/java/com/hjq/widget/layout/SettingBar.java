/*
 * Builds a one-row settings item entirely in code: a horizontal LinearLayout inside this
 * FrameLayout holds a left label and a right value. The constructor creates both TextViews, then
 * applies bar_leftText and bar_rightText from XML through the same setters that callers use. The
 * setters return this so calls can be chained.
 */
package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.hjq.widget.R;

/**
 *    desc   : 设置条（左边文本，右边文本）
 */
public class SettingBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        // dp2px truncates. For example, 15 dp at a density of 2.75 is 41.25 px, which becomes 41.
        int horizontal = dp2px(15);
        int vertical = dp2px(12);
        mainLayout.setPadding(horizontal, vertical, horizontal, vertical);

        mLeftView = new TextView(context);
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setTextColor(Color.parseColor("#333333"));
        mLeftView.setSingleLine(true);
        // Zero width with weight 1 gives the label whatever width the right text leaves over. With
        // setSingleLine, a long label stays on one line instead of pushing the right view away.
        mainLayout.addView(mLeftView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightView = new TextView(context);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setTextColor(Color.parseColor("#999999"));
        mRightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightView.setPadding(dp2px(10), 0, 0, 0);
        // The right view wraps its content, so it is measured at its full text width first.
        mainLayout.addView(mRightView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The row fills the width and sizes its height from its content plus the 12 dp vertical
        // padding.
        addView(mainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        // Each text is applied only when the attribute is present, so an unset attribute leaves
        // the view empty.
        if (array.hasValue(R.styleable.SettingBar_bar_leftText)) {
            setLeftText(array.getString(R.styleable.SettingBar_bar_leftText));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_rightText)) {
            setRightText(array.getString(R.styleable.SettingBar_bar_rightText));
        }
        // The TypedArray must be recycled after the last read and must not be used again.
        array.recycle();
    }

    /**
     * 设置左边的文本
     */
    public SettingBar setLeftText(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    /**
     * 设置右边的文本
     */
    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    /**
     * 获取右边的文本
     */
    public CharSequence getRightText() {
        // toString() returns a plain String, so any spans in the right text are lost.
        return mRightView.getText().toString();
    }

    /**
     * 设置右边的文本颜色
     */
    public SettingBar setRightColor(@ColorInt int color) {
        mRightView.setTextColor(color);
        return this;
    }

    /**
     * 获取右边的 View
     */
    public TextView getRightView() {
        return mRightView;
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
