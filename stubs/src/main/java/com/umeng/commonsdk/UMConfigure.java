// Stand-in for com.umeng.commonsdk.UMConfigure of the UMeng common SDK (com.umeng.umsdk:common, not rebuilt here):
// only the members com.rendalio.umeng.UmengClient calls. The analytics service is not rebuilt, so pre-init and init
// do nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    /** Device type: phone */
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {}

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
