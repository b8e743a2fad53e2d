/*
 * Adds a tap-to-clear icon in the end compound-drawable slot of an edit text. A TextWatcher shows
 * the icon whenever the text is non-empty and removes it when the text is empty. onTouchEvent
 * clears the text when a touch is released over the icon, and the same watcher then hides the
 * icon.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 *    desc   : 带清除按钮的 EditText（有文本时显示清除按钮）
 */
public class ClearEditText extends AppCompatEditText {

    private final Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);

        // Explicit 20 dp bounds are needed because setCompoundDrawablesRelative draws a drawable
        // at the bounds already set on it.
        mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mClearDrawable.setBounds(0, 0, size, size);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                setClearIconVisible(s.length() > 0);
            }
        });
        // Text given in XML is applied by the super constructor before the watcher exists, so the
        // icon's first state is set here.
        setClearIconVisible(getText() != null && getText().length() > 0);
    }

    /**
     * 显示或隐藏清除按钮
     */
    private void setClearIconVisible(boolean visible) {
        // Relative order is start, top, end, bottom, so index 2 is the end slot that holds the
        // icon.
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = visible ? mClearDrawable : null;
        // When the slot already holds the wanted drawable (or null), the method returns without
        // touching the drawables again.
        if (drawables[2] == end) {
            return;
        }
        setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
    }

    /**
     * A release counts as a tap on the icon only while the icon is shown and x lies within the
     * icon's width, measured in from the right padding.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点中右边的清除按钮时清空文本
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] == mClearDrawable
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            // The cleared text reaches afterTextChanged, which removes the icon; returning true
            // keeps the release from normal editing.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
