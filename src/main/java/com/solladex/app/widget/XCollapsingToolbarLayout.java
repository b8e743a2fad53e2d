/*
 * Extends the Material collapsing toolbar so callers can learn when its scrims appear or
 * disappear. Every setScrimsShown call is passed to the parent with animation forced on. A cached
 * flag makes the listener fire only when the shown state actually changes.
 */
package com.solladex.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    /**
     * Starts false, so an initial call with shown false changes nothing and does not notify the
     * listener.
     */
    private boolean isScrimsShown;
    private OnScrimsListener mListener;

    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The caller's animate argument is ignored, and true is always passed on.
        super.setScrimsShown(shown, true);
        // Repeated calls with an unchanged value do not reach the listener, so it sees only real
        // transitions.
        if (isScrimsShown != shown) {
            isScrimsShown = shown;
            if (mListener != null) {
                mListener.onScrimsStateChange(this, shown);
            }
        }
    }

    public boolean isScrimsShown() {
        return isScrimsShown;
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    public interface OnScrimsListener {

        /**
         * 折叠状态改变回调
         *
         * @param layout           XCollapsingToolbarLayout
         * @param isShowDarkStatus 状态变化 false表示实际内容容易阅读 true表示实际背景容易阅读
         */
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean isShowDarkStatus);
    }
}
