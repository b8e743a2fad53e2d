/*
 * Lazily creates one shared IWXAPI and registers the app id on it. Later calls return that same
 * instance, under a lock against concurrent first calls.
 */
package com.rendalio.client.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXAPIFactory {


    public static IWXAPI api = null;

    public static synchronized IWXAPI getInstance(Context context) {
        if (api == null) {
            api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", false);
            api.registerApp("WX_APP_ID_PLACEHOLDER");
        }
        return api;
    }
}
