/*
 * Lists the share targets the app offers and maps each one to the share SDK's SHARE_MEDIA
 * constant.
 */
package com.rendalio.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 *    desc   : 分享平台
 */
public enum Platform {

    /** 微信 */
    WECHAT(SHARE_MEDIA.WEIXIN),

    /** 微信朋友圈 */
    CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE),

    /** QQ */
    QQ(SHARE_MEDIA.QQ),

    /** QQ 空间 */
    QZONE(SHARE_MEDIA.QZONE);

    /** 友盟中对应的平台 */
    private final SHARE_MEDIA mThirdParty;

    Platform(SHARE_MEDIA thirdParty) {
        mThirdParty = thirdParty;
    }

    /**
     * Package-private, so only code in this package, such as UmengClient.share, reads the SDK
     * constant.
     */
    SHARE_MEDIA getThirdParty() {
        return mThirdParty;
    }
}
