// Stand-in for com.umeng.socialize.media.UMImage of the UMeng share SDK (com.umeng.umsdk:share-core, not served):
// an image from a drawable resource, used as the thumbnail of a shared web page.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final Context mContext;
    private final int mResId;

    public UMImage(Context context, int resId) {
        mContext = context;
        mResId = resId;
    }

    public int getResId() {
        return mResId;
    }
}
