/*
 * Checks whether notifications are enabled for this app and opens its notification settings. On
 * API 26 (O) and up it uses the per-app notification screen, and it falls back to the app's
 * general settings page on older versions or when that screen fails to start.
 */
package com.solladex.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 *    desc   : 通知权限
 */
public final class NotificationUtil {

    private NotificationUtil() {}

    /**
     * 本应用的通知是否打开
     */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void openNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // EXTRA_APP_PACKAGE tells the settings screen which app's notification settings to
            // show.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Util.go2AppSetting(context);
    }
}
