/*
 * Checks and requests this app's exemption from battery optimization, which exists only from API
 * 23 (M); below that, the check reports the app as exempt and the request does nothing. The
 * request tries three screens in turn: the per-app exemption prompt, then the general optimization
 * list, then the app's settings page.
 */
package com.solladex.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 *    desc   : 电池优化白名单
 */
public final class IgnoreBatteryOptUtil {

    private IgnoreBatteryOptUtil() {}

    /**
     * 本应用是否已忽略电池优化（Android 6.0 以下没有电池优化）
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A null PowerManager counts as not exempt.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * 请求把本应用加入电池优化白名单，不行时打开电池优化设置页
     */
    public static void requestIgnoreBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The request action needs a package: URI naming this app.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent settings = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(settings);
            } catch (Exception ignored) {
                // Last fallback, reached only when both battery settings screens fail to start.
                Util.go2AppSetting(context);
            }
        }
    }
}
