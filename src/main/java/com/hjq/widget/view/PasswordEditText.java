/*
 * Makes a password field whose end compound drawable toggles between masked and plain text. The
 * constructor installs the icon and starts masked. Visibility is read from the current
 * transformation method rather than kept in a flag. Each release over the icon flips the method
 * and dims or brightens the icon to match.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 *    desc   : 密码输入框（右边按钮切换显示/隐藏密码）
 */
public class PasswordEditText extends AppCompatEditText {

    private final Drawable mToggleDrawable;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);

        // mutate() gives this view its own drawable state, so the alpha changes below do not
        // affect other users of the same resource.
        mToggleDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view).mutate();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mToggleDrawable.setBounds(0, 0, size, size);
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot is replaced; any start, top or bottom drawables set in XML are kept.
        setCompoundDrawablesRelative(drawables[0], drawables[1], mToggleDrawable, drawables[3]);

        // 默认隐藏密码
        setPasswordVisible(false);
    }

    /**
     * 密码是否可见
     */
    private boolean isPasswordVisible() {
        // The transformation method is the single source of truth for visibility, so no separate
        // field can fall out of step with it.
        return !(getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /**
     * 显示或隐藏密码
     */
    private void setPasswordVisible(boolean visible) {
        // HideReturnsTransformationMethod shows the characters as typed;
        // PasswordTransformationMethod masks them.
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // 隐藏时按钮变淡
        mToggleDrawable.setAlpha(visible ? 255 : 100);
        if (getText() != null) {
            // Moves the cursor to the end of the text after the switch.
            setSelection(getText().length());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点中右边的按钮时切换密码的显示状态
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - mToggleDrawable.getBounds().width()) {
            setPasswordVisible(!isPasswordVisible());
            return true;
        }
        return super.onTouchEvent(event);
    }
}
