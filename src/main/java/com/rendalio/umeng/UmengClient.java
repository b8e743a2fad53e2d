/*
 * Static entry point to the analytics and share SDK. preInit is meant to run before the user
 * accepts the privacy policy and init after; init also registers the share-platform keys. share()
 * sends a web page to one Platform and reports the outcome through
 * UmengShare.ShareListenerWrapper.
 */
package com.rendalio.umeng;

import android.app.Activity;
import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

/**
 *    desc   : 友盟客户端（统计与分享）
 */
public final class UmengClient {

    /** 友盟 AppKey */
    private static final String UMENG_APP_KEY = "UMENG_APP_KEY_PLACEHOLDER";
    /** 渠道 */
    private static final String UMENG_CHANNEL = "umeng";
    /** 微信 AppId / AppSecret */
    private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    private static final String WX_APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";
    /** QQ AppId / AppKey */
    private static final String QQ_APP_ID = "QQ_APP_ID_PLACEHOLDER";
    private static final String QQ_APP_KEY = "QQ_APP_KEY_PLACEHOLDER";

    private UmengClient() {}

    /**
     * 预初始化（用户同意隐私政策前调用，不采集数据）
     */
    public static void preInit(Application application, boolean logEnable) {
        // Logging is set before each SDK call in both preInit and init, so the flag is in effect
        // for that call.
        UMConfigure.setLogEnabled(logEnable);
        UMConfigure.preInit(application, UMENG_APP_KEY, UMENG_CHANNEL);
    }

    /**
     * 初始化（用户同意隐私政策后调用）
     */
    public static void init(Application application, boolean logEnable) {
        UMConfigure.setLogEnabled(logEnable);
        // Uses the same app key and channel as preInit.
        UMConfigure.init(application, UMENG_APP_KEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        // 各分享平台的 key
        PlatformConfig.setWeixin(WX_APP_ID, WX_APP_SECRET);
        PlatformConfig.setQQZone(QQ_APP_ID, QQ_APP_KEY);
    }

    /**
     * 分享网页
     *
     * @param activity          Activity 对象
     * @param platform          分享平台
     * @param web               分享的网页（标题、链接、描述、缩略图）
     * @param listener          分享结果监听
     */
    public static void share(Activity activity, Platform platform, UMWeb web, UmengShare.OnShareListener listener) {
        // When listener is null, no callback is set at all, so the wrapper never sees a null
        // listener.
        new ShareAction(activity)
                .setPlatform(platform.getThirdParty())
                .withMedia(web)
                .setCallback(listener != null ? new UmengShare.ShareListenerWrapper(platform, listener) : null)
                .share();
    }
}
