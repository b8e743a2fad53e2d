/*
 * Builds a bottom sheet that shares one web page through the Umeng share library. The constructor
 * adds one equal-width text button per Platform value, tagged with that platform, plus a cancel
 * button; the setters only store the page's URL, title, description and thumbnail. onClick
 * dismisses, stops for cancel or an untagged view, then builds a UMWeb from the stored fields and
 * passes it with the tapped platform to UmengClient.share, so the setters must be called before
 * the tap.
 */
package com.solladex.app.ui.dialog;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.rendalio.umeng.Platform;
import com.rendalio.umeng.UmengClient;
import com.rendalio.umeng.UmengShare;
import com.solladex.app.R;
import com.solladex.base.HiBaseDialog;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 *    desc   : 分享对话框（分享网页到微信、朋友圈、QQ、QQ 空间）
 */
public final class ShareDialog {

    public static final class Builder extends HiBaseDialog.Builder<Builder> {

        private final Activity mActivity;
        private final TextView mCancelView;

        @DrawableRes
        private int mShareLogo;
        private String mShareTitle;
        private String mShareUrl;
        private String mShareDescription;

        private UmengShare.OnShareListener mListener;

        public Builder(Activity activity) {
            super(activity);
            mActivity = activity;
            setContentView(R.layout.dialog_share);
            setGravity(Gravity.BOTTOM);

            // 每个分享平台一个按钮
            LinearLayout platformLayout = findViewById(R.id.ll_dialog_share_platforms);
            // Converts 12 dp to pixels for this screen; at a density of 3.0 that gives 36 px of
            // top and bottom padding.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
            // Buttons follow the enum's declaration order, and each new Platform constant gets a
            // button labelled by getPlatformName.
            for (Platform platform : Platform.values()) {
                TextView platformView = new TextView(activity);
                platformView.setText(getPlatformName(platform));
                platformView.setTextColor(0xFF333333);
                platformView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                platformView.setGravity(Gravity.CENTER);
                platformView.setPadding(0, padding, 0, padding);
                // The tag is how onClick learns which platform a button stands for.
                platformView.setTag(platform);
                platformView.setOnClickListener(this);
                // Width 0 with weight 1 splits the row evenly among all platform buttons.
                platformLayout.addView(platformView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }

            mCancelView = findViewById(R.id.tv_dialog_cancel);
            setOnClickListener(mCancelView);
        }

        /**
         * 设置分享的缩略图
         */
        public Builder setShareLogo(@DrawableRes int id) {
            mShareLogo = id;
            return this;
        }

        public Builder setShareTitle(String title) {
            mShareTitle = title;
            return this;
        }

        public Builder setShareUrl(String url) {
            mShareUrl = url;
            return this;
        }

        public Builder setShareDescription(String description) {
            mShareDescription = description;
            return this;
        }

        public Builder setListener(UmengShare.OnShareListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            dismiss();
            // Every tap closes the sheet first; a tap on cancel, or on any view without a Platform
            // tag, stops here.
            if (view == mCancelView || !(view.getTag() instanceof Platform)) {
                return;
            }
            UMWeb web = new UMWeb(mShareUrl);
            web.setTitle(mShareTitle);
            web.setDescription(mShareDescription);
            // 0 means setShareLogo was never called, because the int field starts at 0, so the
            // page is shared without a thumbnail.
            if (mShareLogo != 0) {
                web.setThumb(new UMImage(mActivity, mShareLogo));
            }
            // mListener is null if setListener was never called and is passed on as it is.
            UmengClient.share(mActivity, (Platform) view.getTag(), web, mListener);
        }

        private String getPlatformName(Platform platform) {
            switch (platform) {
                case WECHAT:
                    return getString(R.string.dialog_share_wechat);
                case CIRCLE:
                    return getString(R.string.dialog_share_circle);
                case QQ:
                    return getString(R.string.dialog_share_qq);
                case QZONE:
                // Any other platform value falls through to the QZONE label.
                default:
                    return getString(R.string.dialog_share_qzone);
            }
        }
    }
}
