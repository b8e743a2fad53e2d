/*
 * Identifies the device maker by a substring match on the lower-cased Build.MANUFACTURER, so
 * "HUAWEI" and "HONOR" both count as Huawei.
 */
package com.solladex.app.util;

import android.os.Build;

/**
 *    desc   : 手机厂商判断
 */
public final class RomUtil {

    private RomUtil() {}

    /**
     * 小米（含红米）
     */
    public static boolean isXiaomi() {
        return manufacturer().contains("xiaomi");
    }

    /**
     * 华为（含荣耀）
     */
    public static boolean isHuawei() {
        String manufacturer = manufacturer();
        return manufacturer.contains("huawei") || manufacturer.contains("honor");
    }

    private static String manufacturer() {
        // A null manufacturer becomes an empty string, so every check returns false.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
    }
}
