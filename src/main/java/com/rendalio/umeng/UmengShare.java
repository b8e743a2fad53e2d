/*
 * Holds the app-level share callback and the adapter that converts the SDK's UMShareListener
 * events into it. The wrapper remembers which Platform started the share, so callers always get
 * back their own enum value.
 */
package com.rendalio.umeng;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 *    desc   : 友盟分享回调
 */
public final class UmengShare {

    /**
     * 分享监听
     */
    public interface OnShareListener {

        /**
         * 分享成功
         */
        void onSucceed(Platform platform);

        /**
         * 分享失败
         */
        void onError(Platform platform, Throwable t);

        /**
         * 分享取消
         */
        void onCancel(Platform platform);
    }

    /**
     * 把友盟的回调转给 {@link OnShareListener}
     */
    static final class ShareListenerWrapper implements UMShareListener {

        private final Platform mPlatform;
        private final OnShareListener mListener;

        /**
         * UmengClient creates this only with a non-null listener, so the callbacks below do not
         * check for null.
         */
        ShareListenerWrapper(Platform platform, OnShareListener listener) {
            mPlatform = platform;
            mListener = listener;
        }

        /**
         * The start event is not forwarded; OnShareListener has no matching callback.
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {}

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The SHARE_MEDIA argument is ignored in this and the following callbacks; the stored
            // Platform is passed on instead.
            mListener.onSucceed(mPlatform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            mListener.onError(mPlatform, t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mListener.onCancel(mPlatform);
        }
    }
}
