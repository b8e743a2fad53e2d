/*
 * Reports whether MIUI's auto-start AppOps entry allows this app, and treats every other ROM as
 * allowed.
 */
package com.solladex.app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import java.lang.reflect.Method;

/**
 *    desc   : 自启动权限（MIUI 的 AppOps 项）
 */
public final class AppOpsUtils {

    /** MIUI 的自启动 AppOps 项 */
    private static final int OP_AUTO_START = 10008;

    private AppOpsUtils() {}

    /**
     * 是否允许自启动；只有 MIUI 有这一项，其他系统视为允许
     */
    public static boolean allowStart(Context context) {
        if (!RomUtil.isXiaomi()) {
            return true;
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Looks up the int-code overload of checkOpNoThrow by reflection; if it is missing or
            // the call throws, the catch returns false.
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object mode = method.invoke(manager, OP_AUTO_START, Process.myUid(), context.getPackageName());
            // A result that is not an Integer also counts as not allowed.
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
