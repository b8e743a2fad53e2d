/*
 * Static app settings: fixed values for debug mode, an app id and the version code, plus a host
 * URL. The host URL is read from a system property when the class loads and can be replaced at
 * runtime.
 */
package com.solladex.app.other;

/**
 *    desc   : App 配置管理类
 */
public final class AppConfig {

    /**
     * 测试服务器地址（TestServer 使用），可由 -Dapp.host 或 setHostUrl 指定
     */
    private static volatile String sHostUrl = System.getProperty("app.host", "http://127.0.0.1:8080/");

    private AppConfig() {}

    /**
     * 当前是否为调试模式
     */
    public static boolean isDebug() {
        return true;
    }

    /**
     * 获取 Bugly Id
     */
    public static String getBuglyId() {
        return "YOUR_BUGLY_APP_ID";
    }

    /**
     * 获取当前应用的版本码（与 AndroidManifest 中的 versionCode 一致）
     */
    public static int getVersionCode() {
        return 1;
    }

    /**
     * 获取测试服务器地址，例如 "http://127.0.0.1:8080/"
     */
    public static String getHostUrl() {
        // The field is volatile, so a value written by setHostUrl on one thread is seen by readers
        // on other threads.
        return sHostUrl;
    }

    /**
     * 设置测试服务器地址，需以 "/" 结尾
     */
    public static void setHostUrl(String hostUrl) {
        // No check is made here, so the trailing "/" is up to the caller.
        sHostUrl = hostUrl;
    }
}
