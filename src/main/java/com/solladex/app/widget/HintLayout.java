/*
 * Lazily inflates a hint panel (an icon and a text) into this FrameLayout and shows or hides it
 * over the other children. show, setIcon and setHint all inflate it on first use through
 * initLayout, so the icon and text can be set before showing. setOnClickListener keeps the
 * listener in a field, so one set before inflation is applied in initLayout, and one set
 * afterwards is applied at once. Hiding makes the panel INVISIBLE instead of removing it, so every
 * later show reuses the same views.
 */
package com.solladex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.solladex.app.R;

/**
 *    desc   : 状态提示布局（空数据、加载失败等），盖在子 View 之上
 */
public final class HintLayout extends FrameLayout {

    /** 提示布局（第一次显示时创建） */
    private ViewGroup mMainLayout;
    private ImageView mImageView;
    private TextView mTextView;

    /** 提示布局的点击监听（重试） */
    private OnClickListener mListener;

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示提示
     */
    public void show() {
        if (mMainLayout == null) {
            initLayout();
        }
        // bringToFront is needed because children added to this layout after the panel would
        // otherwise draw over it.
        if (!isShow()) {
            // 放到最上层
            mMainLayout.bringToFront();
            mMainLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏提示
     */
    public void hide() {
        if (mMainLayout != null && isShow()) {
            mMainLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * 提示是否在显示
     */
    public boolean isShow() {
        return mMainLayout != null && mMainLayout.getVisibility() == VISIBLE;
    }

    /**
     * 设置提示图标
     */
    public void setIcon(@DrawableRes int id) {
        if (mMainLayout == null) {
            initLayout();
        }
        mImageView.setImageResource(id);
    }

    /**
     * 设置提示文本
     */
    public void setHint(CharSequence text) {
        if (mMainLayout == null) {
            initLayout();
        }
        mTextView.setText(text);
    }

    /**
     * 设置提示布局的点击监听（如点击重试），null 表示不响应点击
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Replaces the FrameLayout's own click handling, so clicks go to the panel, not to this
        // layout, and a null listener leaves the panel clickable but with nothing to run.
        mListener = listener;
        if (mMainLayout != null) {
            mMainLayout.setOnClickListener(mListener);
        }
    }

    private void initLayout() {
        // Inflated with this as parent but not attached, so the layout params come from this
        // FrameLayout and addView below adds the panel exactly once.
        mMainLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.widget_hint_layout, this, false);
        mImageView = mMainLayout.findViewById(R.id.iv_hint_icon);
        mTextView = mMainLayout.findViewById(R.id.tv_hint_text);
        // 提示布局拦下触摸，不透到下面的内容
        mMainLayout.setClickable(true);
        mMainLayout.setOnClickListener(mListener);
        mMainLayout.setVisibility(INVISIBLE);
        addView(mMainLayout);
    }
}
