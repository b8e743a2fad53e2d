/*
 * Drops repeat clicks and hands only the accepted ones to subclasses through onMultiClick.
 */
package com.solladex.base.listener;

import android.view.View;

/**
 * Click listener that ignores clicks arriving within MIN_CLICK_DELAY_TIME ms of the last accepted one.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    /**
     * Static, so every instance shares one window: a click on one view can suppress a click on
     * another.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 300;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // A dropped click leaves lastClickTime unchanged.
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(view);
        }

    }

    public abstract void onMultiClick(View view);
}
