/*
 * Builds rounded-rectangle GradientDrawable backgrounds in code, using one radius for every
 * corner, a fill color and, in the second overload, a stroke.
 */
package com.solladex.app.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * shape 工具类
 */
public class ShapeUtil {

    /**
     * 根据传入属性 得到 一个shape
     *
     * @param radius 圆角半径
     * @param color  背景色
     */
    public static Drawable getDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The eight values are x and y radii for the four corners, in pixels, so each corner gets
        // the same circular radius.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return drawable;
    }

    public static Drawable getDrawable(int radius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        // The stroke width is in pixels and is drawn along the same rounded outline.
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }


}
