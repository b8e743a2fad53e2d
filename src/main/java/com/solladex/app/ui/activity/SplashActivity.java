/*
 * Runs the launch screen: initData fires three independent requests, one caching the wide carton
 * page list, one fetching announcements that may supply a splash ad, and one caching page
 * configuration whose success drives the rest of the flow. Once the config arrives, a first run
 * shows a permission dialog with linked agreement text, while later runs go straight to loading
 * the user and initialising Umeng and Bugly. User loading either signs in from a launch URI token
 * or refreshes the stored user, then showSplashAd either plays the countdown ad or opens the home
 * screen. The isPlayAd and adTimeCount fields are shared between the announcement callback and
 * showSplashAd.
 */
package com.solladex.app.ui.activity;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.solladex.app.R;
import com.solladex.app.common.MyActivity;
import com.solladex.app.other.AppConfig;
import com.solladex.app.ui.dialog.MessageDialog;
import com.solladex.app.ui.dialog.PermissionDialog;
import com.solladex.base.HiApplication;
import com.solladex.base.HiBaseDialog;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.constant.BConstants;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetAnnounceListApi;
import com.solladex.base.http.request.GetPageConfigApi;
import com.solladex.base.http.request.GetPageInfoApi;
import com.solladex.base.http.request.UserInfoApi;
import com.solladex.base.http.request.UserInfoTokenApi;
import com.solladex.base.http.response.AnnounceBean;
import com.solladex.base.http.response.PageInfo;
import com.solladex.base.http.response.User;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.view.HiImageView;
import com.hjq.widget.view.SkipView;
import com.socks.library.KLog;
import com.rendalio.umeng.UmengClient;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 启动页
 */
public final class SplashActivity extends MyActivity {

    /**
     * Countdown skip control; tapping it at any time ends the splash through goMain.
     */
    @BindView(R.id.cv_countdown)
    SkipView cvCountdown;
    /**
     * Container that stays hidden unless showSplashAd finds an ad to play.
     */
    @BindView(R.id.rl_splash_ad)
    RelativeLayout mRlSplashAd;
    @BindView(R.id.iv_splash_ad)
    HiImageView splashADView;

    /**
     * Set only by the announcement callback; it stays false if that request fails, returns no
     * items, or has not answered yet when showSplashAd runs.
     */
    private boolean isPlayAd = false;

    /**
     * Countdown length taken from the chosen announcement's extension text; zero sends
     * showSplashAd straight to the home screen.
     */
    private int adTimeCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {

    }

    /**
     * The three requests run concurrently, so their callbacks can arrive in any order; only the
     * page config result continues the launch.
     */
    @Override
    protected void initData() {
        getCartonWidePage();
        getPageConfig();
        getAnnounceList();
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                // 隐藏状态栏和导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @OnClick(R.id.cv_countdown)
    public void onViewClicked() {
        goMain();
    }

    /**
     * Finishing after starting home removes the splash from the back stack, so back from home does
     * not return here.
     */
    private void goMain() {
        startHomeActivity();
        finish();
    }

    /**
     * Swipe-back is turned off so the launch screen can't be dismissed by gesture.
     */
    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    /**
     * 显示权限说明对话框
     */
    private void showPermissionDialog() {
        // Not cancelable and not closed by outside touches, so the user must pick confirm or
        // cancel. The message comes from checkAutoLink, which needs PAGE_INFO already cached;
        // getPageConfig saves it before calling this.
        new PermissionDialog.Builder(this)
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setMessageText(checkAutoLink())
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setListener(new PermissionDialog.OnListener() {
                    @Override
                    public void onConfirm(HiBaseDialog dialog) {
                        // The first-run flag is cleared before the permission request, so the
                        // dialog is not shown again even if the user then denies permissions.
                        MMkvHelper.getInstance().getMMkv().encode("is_first", false);
                        XXPermissions.with(SplashActivity.this).permission(permissions).request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> list, boolean b) {
                                // 获取用户信息
                                initUserData();

                                // Umeng and Bugly start only when permissions are granted here;
                                // the denied path below loads the user without them.
                                UmengClient.init(HiApplication.instance, AppConfig.isDebug());
                                // 初始化Bugly
                                CrashReport.initCrashReport(getContext(), AppConfig.getBuglyId(), AppConfig.isDebug());
                            }

                            @Override
                            public void onDenied(List<String> list, boolean b) {
                                // Denial does not block the launch; the user flow continues
                                // without the analytics and crash reporting setup.
                                initUserData();
                            }
                        });


                    }

                    @Override
                    public void onCancel(HiBaseDialog dialog) {
                        // Cancel closes the splash without storing the flag, so the dialog is
                        // asked again on the next launch.
                        finish();
                    }
                }).show();
    }


    /**
     * 获取接口页面配置列表
     */
    private void getPageConfig() {
        // The level 1 page list is cached under PAGE_INFO before anything reads it, which
        // checkAutoLink relies on.
        EasyHttp.post(this)
                .api(new GetPageInfoApi().setPageLevel("1"))
                .request(new HttpCallback<HttpData<List<PageInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<PageInfo>> data) {
                        MMkvHelper.getInstance().saveList(BConstants.PAGE_INFO, data.getData());

                        // is_first defaults to true when never stored, so a fresh install always
                        // takes the permission dialog path.
                        if (MMkvHelper.getInstance().getMMkv().decodeBool("is_first", true)) {
                            showPermissionDialog();
                        } else {
                            // 获取用户信息
                            initUserData();

                            UmengClient.init(HiApplication.instance, AppConfig.isDebug());
                            // 初始化Bugly
                            CrashReport.initCrashReport(getContext(), AppConfig.getBuglyId(), AppConfig.isDebug());
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // Without this config the launch can't continue, so the only button closes
                        // the splash screen.
                        new MessageDialog.Builder(SplashActivity.this)
                                // 内容必须要填写
                                .setMessage("获取系统参数错误，请检查网络")
                                // 确定按钮文本
                                .setConfirm(getString(R.string.common_confirm))
                                // 设置 null 表示不显示取消按钮
                                .setCancel(null)
                                .setListener(new MessageDialog.OnListener() {

                                    @Override
                                    public void onConfirm(HiBaseDialog dialog) {
                                        finish();
                                    }
                                })
                                .show();
                    }
                });
    }

    /**
     * Caches pages under the CARTON_WIDE parent for use elsewhere; it has no failure handling of
     * its own and nothing in the launch waits for it.
     */
    private void getCartonWidePage() {
        EasyHttp.post(this)
                .api(new GetPageInfoApi().setParentPageCode("CARTON_WIDE"))
                .request(new HttpCallback<HttpData<List<PageInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<PageInfo>> data) {
                        MMkvHelper.getInstance().saveList(BConstants.CARTON_INFO, data.getData());
                    }
                });
    }

    /**
     * If it answers with items, one is picked at random and becomes the splash ad; showSplashAd
     * reads the result, so an answer arriving after that call is not shown.
     */
    private void getAnnounceList() {
        EasyHttp.post(this)
                .api(new GetAnnounceListApi().setAnnounceType("1").setStatus("2"))
                .request(new HttpCallback<HttpData<List<AnnounceBean>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<AnnounceBean>> data) {
                        List<AnnounceBean> announces = data.getData();
                        if (announces != null && announces.size() > 0) {
                            // Math.random() is in [0, 1), so the index runs from 0 to size-1; with
                            // 3 items and 0.7, 0.7 * 3 = 2.1 truncates to index 2.
                            int random = (int) (Math.random() * announces.size());
                            AnnounceBean bean = announces.get(random);

                            splashADView.asyncLoadImage(bean.getAnnouncePic());

                            // The extension text is parsed as the countdown length that
                            // showSplashAd hands to the skip view.
                            adTimeCount = Integer.parseInt(bean.getExtension());
                            isPlayAd = true;
                            // Tapping the ad opens its jump URL in the browser and ends the
                            // splash; with no URL the tap does nothing.
                            splashADView.setOnClickListener(v -> {
                                if (!TextUtils.isEmpty(bean.getJumpUrl())) {
                                    BrowserActivity.start(getContext(), bean.getJumpUrl());
                                    finish();
                                }
                            });
                        }
                    }
                });
    }

    private void getPageConfigPage() {
        EasyHttp.post(this)
                .api(new GetPageConfigApi().setPageCode("PERSONAL_INDEX"))
                .request(new HttpCallback<HttpData<List<PageInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<PageInfo>> data) {
                    }
                });
    }

    /**
     * Falls back to the home screen when no ad was loaded or its length is zero; otherwise it
     * shows the ad container and starts the skip countdown.
     */
    private void showSplashAd() {
        if (!isPlayAd || adTimeCount == 0) {
            goMain();
            return;
        }

        mRlSplashAd.setVisibility(View.VISIBLE);
        cvCountdown.setRunText("跳过 ");
        cvCountdown.setTotalTime(adTimeCount);
        cvCountdown.start();
    }

    private void initUserData() {
        // A launch URI of type "sjg" takes priority over the stored user; any other launch goes on
        // with the stored user.
        Uri uri = getIntent().getData();
        // getQueryParameter returns null when type is absent, and the constant-first equals keeps
        // that from throwing.
        if (uri != null && "sjg".equals(uri.getQueryParameter("type"))) {
            String token = uri.getQueryParameter("token");

            // Signs in with the URI token; the response's isRegister tells whether the account
            // exists.
            EasyHttp.post(this)
                    .api(new UserInfoTokenApi()
                            .setAccessToken(token)
                    )
                    .request(new HttpCallback<HttpData<User>>(this) {
                        @Override
                        public void onSucceed(HttpData<User> data) {
                            // Zero marks an unregistered account, which is sent to registration
                            // instead of the ad.
                            if (data.getData().getIsRegister() == 0) {
                                toast("账号未注册，请先注册");
                                RegisterActivity.start(getContext(), "sjg");
                                finish();
                            } else {
                                // Stores the returned user, then continues to the ad or the home
                                // screen.
                                MMkvHelper.getInstance().setUserInfo(data.getData());

                                showSplashAd();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            // Any failure of the token request is treated as an expired login and
                            // sends the user to the login screen.
                            toast("账号已过期，请重新登陆");
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    });
        } else {
            User userInfo = MMkvHelper.getInstance().getUserInfo();
            // With no stored user the refresh is skipped and the launch continues without a
            // signed-in user.
            if (userInfo == null) {
                showSplashAd();
                return;
            }
            // Refreshes the stored user by its actId so the cached copy matches the server's.
            EasyHttp.post(this)
                    .api(new UserInfoApi()
                            .setActId(userInfo.getActId())
                    )
                    .request(new HttpCallback<HttpData<User>>(this) {
                        @Override
                        public void onSucceed(HttpData<User> data) {
                            MMkvHelper.getInstance().setUserInfo(data.getData());

                            showSplashAd();
                        }

                        @Override
                        public void onFail(Exception e) {
                            toast("获取用户信息失败");
                            // On failure the stored user data is cleared, so the next launch
                            // starts without it, and the user is sent to login.
                            MMkvHelper.getInstance().clearUserData();
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    });

        }

    }

    /**
     * Back is ignored on this screen, so the launch flow can't be interrupted by it.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Builds the permission dialog text with the two agreement phrases turned into green links.
     * For each match of a phrase, the cached PAGE_INFO list is scanned and every entry with the
     * matching page code adds spans over that match; if no entry matches, the phrase stays plain
     * text.
     */
    private CharSequence checkAutoLink() {
        String textToSpan = getResources().getString(R.string.permission_tip);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(textToSpan);
        Pattern pattern = Pattern.compile("产品用户协议");
        Matcher matcher = pattern.matcher(spannableString);
        // 给协议文字加上对应页面的链接
        while (matcher.find()) {
            for (PageInfo info : MMkvHelper.getInstance().getTList(BConstants.PAGE_INFO, PageInfo.class)) {
                KLog.i("info " + info.getPageCode());
                if (TextUtils.equals(info.getPageCode(), "USER_PROTOCOLS")) {
                    KLog.i("getPageCode " + info.getPageCode());
                    setClickableSpan(spannableString, matcher, info.getPageUrl());
                }
            }
        }

        // Same scan for the privacy policy phrase, linked to the PRIVACY_PROTOCOLS page.
        Pattern pattern1 = Pattern.compile("产品隐私政策");
        Matcher matcher1 = pattern1.matcher(spannableString);
        while (matcher1.find()) {
            for (PageInfo info : MMkvHelper.getInstance().getTList(BConstants.PAGE_INFO, PageInfo.class)) {
                if (TextUtils.equals(info.getPageCode(), "PRIVACY_PROTOCOLS")) {
                    setClickableSpan(spannableString, matcher1, info.getPageUrl());
                }
            }
        }
        return spannableString;
    }

    /**
     * Marks the matcher's current match, so it must be called while the matcher still points at
     * that match, before the next find().
     */
    private void setClickableSpan(SpannableStringBuilder spannableString, Matcher matcher, String url) {
        int start = matcher.start();
        int end = matcher.end();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                KLog.i("url ---- " + url);
                BrowserActivity.start(getContext(), url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super skips ClickableSpan's default link colour and underline, so
                // the text keeps the green from the ForegroundColorSpan below and shows no
                // underline.
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_51E392)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // EXCLUSIVE_INCLUSIVE lets text inserted right after the phrase join the clickable range,
        // while the colour span grows on neither side.
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

    }

    /**
     * Requested together once the user confirms the permission dialog.
     */
    String[] permissions = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION"
    };
}
