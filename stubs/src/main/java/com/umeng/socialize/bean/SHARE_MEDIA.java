// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA of the UMeng share SDK (com.umeng.umsdk:share-core, not served):
// the platforms com.rendalio.umeng.Platform maps to, with the package of each platform's app.
package com.umeng.socialize.bean;

/**
 * Only four platforms exist here; the SDK's enum lists many more.
 */
public enum SHARE_MEDIA {

    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq");

    private final String mPackageName;

    SHARE_MEDIA(String packageName) {
        mPackageName = packageName;
    }

    /** Package name of the platform's app */
    public String getPackageName() {
        return mPackageName;
    }
}
