// Stand-in for com.umeng.socialize.media.UMImage of the UMeng share SDK (com.umeng.umsdk:share-core, not served):
// an image from a drawable resource, given as the thumbnail of a shared web page. The plain-text share of the
// ShareAction stand-in carries no image, so nothing of it is kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
