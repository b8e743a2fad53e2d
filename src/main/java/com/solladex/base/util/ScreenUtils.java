/*
 * Returns the display width in pixels from the system resources, so it needs no Context.
 */
package com.solladex.base.util;

import android.content.res.Resources;

/**
 * Screen metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
