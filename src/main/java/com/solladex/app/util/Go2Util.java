package com.solladex.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solladex.app.ui.activity.BrowserActivity;
import com.solladex.app.ui.activity.LoginActivity;
import com.solladex.app.ui.activity.MainTabUnitActivity;
import com.solladex.app.ui.activity.MainTabUserActivity;
import com.solladex.app.ui.activity.StrategyActivity;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.constant.BConstants;
import com.solladex.base.http.response.PageInfo;
import com.solladex.base.http.response.User;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * @Description :页面相关快速跳转
 */
public class Go2Util {
    public static void goTo(Context context, String pageCode) {
        // Delegates with no bundle, and goTo then creates an empty one.
        goTo(context, pageCode, null);
    }

    public static void goTo(Context context, String pageCode, Bundle bundle) {
        // Stays empty when no entry matches, and an empty url fits neither branch below, so
        // nothing opens.
        String url = "";
        if (bundle == null) {
            bundle = new Bundle();
        }
        List<PageInfo> pageInfoList = MMkvHelper.getInstance().getTList(BConstants.PAGE_INFO, PageInfo.class);
        // The loop has no break, so if several entries share the code, the last one wins.
        for (PageInfo pageInfo : pageInfoList) {
            if (TextUtils.equals(pageInfo.getPageCode(), pageCode)) {
                url = pageInfo.getPageUrl();
            }
        }

        if (url.startsWith("www.")) {
            url = "http://" + url;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            BrowserActivity.start(context, url);
        } else if (url.startsWith("launchWXMiniProgram")) {
            // 小程序的 id、path 写在 launchWXMiniProgram? 之后
            if (url.contains("?")) {
                // Only the part after the first '?' is parsed, e.g.
                // "launchWXMiniProgram?id=a&path=b" gives "id=a&path=b". Its keys overwrite
                // same-named keys in the caller's bundle.
                bundle = updateBundle(url.substring(url.indexOf('?') + 1), bundle);
            }
            openWXMiniProgram(context, bundle);
        }
    }

    public static void openWXMiniProgram(Context context, Bundle bundle) {
        // "id" is required and becomes the mini program user name; without it nothing is sent,
        // while "path" is optional.
        String id = bundle.getString("id");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = bundle.getString("id");

        if (!TextUtils.isEmpty(bundle.getString("path"))) {
            req.path = bundle.getString("path");
        }
        // Always targets the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * 设置querystring 信息到bundle.
     * 以 = 符号 split 出 key 和 value，放进 bundle
     */
    public static Bundle updateBundle(String querystring, Bundle bundle) {
        try {
            if(bundle==null){
                bundle = new Bundle();
            }
            // Handles three cases in turn: no "=", a single pair without "&", or several
            // "&"-separated pairs.
            if(!querystring.contains("=")){
                // 这里这样写没有键值对，直接是参数
                bundle.putString("id", querystring);
                return bundle;
            }

            if(!querystring.contains("&")){
                // Splits on every "=", so "a=b=c" stores "b" under "a".
                String[] values = querystring.split("=");
                bundle.putString(values[0], values[1]);
                return bundle;
            }

            // 有多个值,使用 & 符号分割
            String[] values = querystring.split("&");
            for(String val:values){
                if (val.contains("=")) {
                    // Pairs without a value are skipped, so "a=1&b=2&c=" yields only a and b.
                    String[] xy = val.split("=");
                    if (xy.length > 1) {
                        bundle.putString(xy[0], xy[1]);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and the bundle built so far is still returned.
            e.printStackTrace();
        }
        return bundle;
    }

    public static void gotoCartonPage(Context context, String pageCode) {
        String url = "";

        // Reads the CARTON_INFO list rather than PAGE_INFO and opens the browser without checking
        // the URL scheme.
        List<PageInfo> pageInfoList = MMkvHelper.getInstance().getTList(BConstants.CARTON_INFO, PageInfo.class);
        for (PageInfo pageInfo : pageInfoList) {
            if (TextUtils.equals(pageInfo.getPageCode(), pageCode)) {
                url = pageInfo.getPageUrl();
            }
        }

        BrowserActivity.start(context, url);
    }

    public static void gotoStrategyPage(Context context, String pageCode) {
        String url = "";

        // Uses the same PAGE_INFO lookup as goTo, but the URL goes to StrategyActivity unchanged.
        List<PageInfo> pageInfoList = MMkvHelper.getInstance().getTList(BConstants.PAGE_INFO, PageInfo.class);
        for (PageInfo pageInfo : pageInfoList) {
            if (TextUtils.equals(pageInfo.getPageCode(), pageCode)) {
                url = pageInfo.getPageUrl();
            }
        }

        StrategyActivity.start(context, url);

    }

    /**
     * 启动app主页
     */
    public static void startHomeActivity(Context context) {
        User user = MMkvHelper.getInstance().getUserInfo();
        Class<?> c = LoginActivity.class;
        if (user != null) {
            // Type 1 opens the user tabs, any other type opens the unit tabs, and no cached user
            // leaves the login screen.
            c = user.getType() == 1 ? MainTabUserActivity.class : MainTabUnitActivity.class;
        }
        Intent intent = new Intent();
        intent.setClass(context, c);
        context.startActivity(intent);
    }
}
