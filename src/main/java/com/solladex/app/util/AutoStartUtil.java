/*
 * Opens the vendor auto-start management screen on Xiaomi or Huawei devices. It falls back to the
 * app's system settings page when no vendor screen is known for the device or the vendor screen
 * fails to start.
 */
package com.solladex.app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 *    desc   : 打开自启动设置页
 */
public final class AutoStartUtil {

    private AutoStartUtil() {}

    /**
     * 打开厂商的自启动管理页，没有时打开本应用的系统设置页
     */
    public static void startToAutoStartSetting(Context context) {
        ComponentName component = null;
        if (RomUtil.isXiaomi()) {
            component = new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (RomUtil.isHuawei()) {
            component = new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        }
        if (component != null) {
            Intent intent = new Intent();
            intent.setComponent(component);
            // NEW_TASK lets this start from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                // Returns only after a successful start; an exception falls through to the app
                // settings page.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Util.go2AppSetting(context);
    }
}
