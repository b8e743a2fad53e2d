/*
 * Gathers shared app helpers: photo picking and capture through PictureSelector with a
 * Glide-backed image engine, lookups in cached carton page info, opening a WeChat mini program
 * through Go2Util, opening the app's system settings, and going home when leaving the task's root
 * Activity. Both carton lookups use findCartonPage, which reads the PageInfo list stored under
 * BConstants.CARTON_INFO and keeps the last entry whose code matches. go2AppSetting is also the
 * final fallback for the other settings helpers in this package.
 */
package com.solladex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.constant.BConstants;
import com.solladex.base.http.response.PageInfo;

import java.util.List;

/**
 * @Description :常用工具
 */
public final class Util {

    private Util() {}

    /**
     * 从相册选择一张图片
     */
    public static void choosePhoto(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        // Delegates to the counted overload with a limit of one, which opens single-selection
        // mode.
        choosePhoto(activity, 1, listener);
    }

    /**
     * 从相册选择最多 maxNum 张图片
     */
    public static void choosePhoto(Activity activity, int maxNum, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(maxNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(Math.max(maxNum, 1))
                .isCamera(false)
                .forResult(PictureConfig.CHOOSE_REQUEST, listener);
    }

    /**
     * 拍照
     */
    public static void takePhoto(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .forResult(PictureConfig.CHOOSE_REQUEST, listener);
    }

    /**
     * CARTON_WIDE 下级页面（BConstants.CARTON_INFO）的图标地址，没有时为空字符串
     */
    public static String getCartonImage(String pageCode) {
        PageInfo pageInfo = findCartonPage(pageCode);
        // Both a missing page and a null icon give an empty string, so callers never receive null.
        return pageInfo == null || pageInfo.getPageIcon() == null ? "" : pageInfo.getPageIcon();
    }

    /**
     * CARTON_WIDE 下级页面（BConstants.CARTON_INFO）的名称，没有时为空字符串
     */
    public static String getCartonName(String pageCode) {
        PageInfo pageInfo = findCartonPage(pageCode);
        return pageInfo == null || pageInfo.getPageName() == null ? "" : pageInfo.getPageName();
    }

    /**
     * 打开微信小程序
     */
    public static void wxXCX(String miniProgramId, Context context, String path) {
        Bundle bundle = new Bundle();
        bundle.putString("id", miniProgramId);
        bundle.putString("path", path);
        // Packs the mini program id and path into a Bundle under the keys id and path for
        // Go2Util.openWXMiniProgram.
        Go2Util.openWXMiniProgram(context, bundle);
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void go2AppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets callers such as the fallbacks in the other util classes use a non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 页面是任务栈里的最后一个时（例如从外部直接打开），关闭前先打开主页
     *
     * @return 是否打开了主页
     */
    public static boolean isExitMain(Activity activity) {
        // A non-root Activity has another Activity below it in the task, so it does not need the
        // home page opened.
        if (!activity.isTaskRoot()) {
            return false;
        }
        // Only opens home and returns true; finishing the Activity is left to the caller.
        Go2Util.startHomeActivity(activity);
        return true;
    }

    private static PageInfo findCartonPage(String pageCode) {
        PageInfo found = null;
        // Fetched on every call instead of being kept in this class, so each lookup uses the list
        // as currently stored.
        List<PageInfo> pageInfoList = MMkvHelper.getInstance().getTList(BConstants.CARTON_INFO, PageInfo.class);
        // 与 Go2Util.gotoCartonPage 一样，同一个 pageCode 取最后一个
        for (PageInfo pageInfo : pageInfoList) {
            // TextUtils.equals treats two nulls as equal, so a null pageCode matches entries whose
            // code is null.
            if (TextUtils.equals(pageInfo.getPageCode(), pageCode)) {
                // No break: for entries A, B and A2 that share one code, A2 is returned.
                found = pageInfo;
            }
        }
        return found;
    }

    /**
     * 相册选择器用 Glide 加载图片
     */
    private static final class GlideEngine implements ImageEngine {

        /**
         * One shared instance with no fields serves every picker call.
         */
        private static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            // Each load is one Glide request tied to the given context's lifecycle.
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
