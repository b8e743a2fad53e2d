// Stand-in for com.umeng.socialize.ShareAction of the UMeng share SDK (com.umeng.umsdk:share-core, not served):
// only the members com.rendalio.umeng.UmengClient calls. The platforms' share services are not rebuilt: share()
// hands the page (title, description, link) to the platform's app as a plain ACTION_SEND text and reports the
// result to the callback at once; when that app is not installed it reports an error, as the SDK does.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        try {
            mActivity.getPackageManager().getPackageInfo(mPlatform.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, new Throwable("没有安装应用"));
            }
            return;
        }

        StringBuilder text = new StringBuilder();
        if (mWeb.getTitle() != null) {
            text.append(mWeb.getTitle()).append('\n');
        }
        if (mWeb.getDescription() != null) {
            text.append(mWeb.getDescription()).append('\n');
        }
        text.append(mWeb.toUrl());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(mPlatform.getPackageName());
        intent.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, new Throwable("分享失败：" + e.getMessage()));
            }
            return;
        }
        // onResult fires as soon as the app opens, whether or not the user sends anything, and
        // onCancel is never called, while the SDK reports what happened on the platform.
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }
}
