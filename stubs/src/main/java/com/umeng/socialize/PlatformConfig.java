// Stand-in for com.umeng.socialize.PlatformConfig of the UMeng share SDK (com.umeng.umsdk:share-core, not served):
// only the members com.rendalio.umeng.UmengClient calls. The share services are not rebuilt, so the platform keys
// are not used and these do nothing.
package com.umeng.socialize;

public class PlatformConfig {

    private PlatformConfig() {}

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
