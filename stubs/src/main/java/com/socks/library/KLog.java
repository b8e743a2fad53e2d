// Stand-in for the com.socks.library library (KLog, not served): writes to android.util.Log when logging is on.
package com.socks.library;

import android.text.TextUtils;
import android.util.Log;

public final class KLog {

    private static final String DEFAULT_TAG = "KLog";

    private static boolean sShowLog = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        sShowLog = isShowLog;
    }

    public static void i(Object msg) {
        if (sShowLog) {
            Log.i(DEFAULT_TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object... objects) {
        if (sShowLog) {
            String[] parts = new String[objects.length];
            for (int i = 0; i < objects.length; i++) {
                parts[i] = String.valueOf(objects[i]);
            }
            // Messages are logged as given, without the caller's class, method and line that KLog
            // adds.
            Log.e(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, TextUtils.join(" ", parts));
        }
    }
}
