/*
 * Builds the settings screen. initView looks up the rows and routes their clicks to onClick.
 * initData then fills in the cache size, the update marker and whether the cancel-account row
 * shows. onClick dispatches by view id to the agreement pages, the about and help screens, cache
 * clearing, the update dialog and the cancel-account dialog. Cache clearing splits its work
 * between the main thread and a worker thread that posts the new size back. Confirming account
 * cancellation leads to userCancel, whose success path wipes stored user data and returns the app
 * to login.
 */
package com.solladex.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solladex.app.R;
import com.solladex.app.aop.SingleClick;
import com.solladex.app.common.MyActivity;
import com.solladex.app.ui.dialog.CancelAccountDialog;
import com.solladex.app.util.Go2Util;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.constant.BConstants;
import com.solladex.base.helper.ActivityStackManager;
import com.solladex.base.helper.CacheDataManager;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.UserCancelApi;
import com.solladex.base.listener.OnConfirmCancelListener;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.tencent.smtt.sdk.CookieManager;

public final class SettingActivity extends MyActivity {

    private SettingBar sbUserAgreement;
    private SettingBar sbPrivateAgreement;
    private SettingBar sbSettingUpdate;
    private SettingBar sbSettingCache;
    private TextView mSbSettingUpdateTv;
    private SettingBar personHelp;
    private SettingBar personAbout;
    private SettingBar personCancel;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {

        sbUserAgreement = findViewById(R.id.sb_user_agreement);
        sbPrivateAgreement = findViewById(R.id.sb_private_agreement);
        sbSettingUpdate = findViewById(R.id.sb_setting_update);
        sbSettingCache = findViewById(R.id.sb_setting_cache);
        personHelp = findViewById(R.id.person_help);
        personAbout = findViewById(R.id.person_about);
        personCancel = findViewById(R.id.person_cancel);

        mSbSettingUpdateTv = findViewById(R.id.sb_setting_update_tv);

        setOnClickListener(R.id.sb_setting_update, R.id.sb_user_agreement, R.id.sb_private_agreement, R.id.sb_setting_cache,
                R.id.person_help, R.id.person_about, R.id.person_cancel);
    }

    @Override
    protected void initData() {
        // The size text is read once here and is refreshed again only after a cache clear in
        // onClick.
        sbSettingCache.setRightText(CacheDataManager.getTotalCacheSize(this));
        boolean hasNewVersion = MMkvHelper.getInstance().getMMkv().decodeBool("new_vision", false);
        // Only a true flag changes visibility, so when the key is absent or false the marker keeps
        // the visibility the layout gives it; inside this branch the ternary always yields
        // VISIBLE.
        if (hasNewVersion) {
            mSbSettingUpdateTv.setVisibility(hasNewVersion ? View.VISIBLE : View.GONE);
        }

        // Users whose type is 2 get no cancel-account row; any other type keeps the layout's
        // default visibility.
        if (MMkvHelper.getInstance().getUserInfo().getType() == 2){
            personCancel.setVisibility(View.GONE);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.sb_user_agreement:
                Go2Util.goTo(getContext(),"USER_PROTOCOLS");
                break;
            case R.id.sb_private_agreement:
                Go2Util.goTo(getContext(),"PRIVACY_PROTOCOLS");
                break;
            case R.id.person_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.sb_setting_cache:
                // The memory cache and web storage are cleared on the main thread, while Glide's
                // disk cache clear has to run off it, hence the worker thread below.
                Glide.get(getActivity()).clearMemory();
                clearWebViewData();
                new Thread(() -> {
                    // 清除 APP 缓存
                    CacheDataManager.clearAllCache(SettingActivity.this);
                    Glide.get(getActivity()).clearDiskCache();
                    // The new size is measured on the worker thread after both clears finish, and
                    // post hands only the view update back to the UI thread.
                    post(() -> sbSettingCache.setRightText(CacheDataManager.getTotalCacheSize(getActivity())));
                }).start();
                break;
            case R.id.sb_setting_update:
                showUpdateDialog(true);
                break;
            case R.id.person_help:
                startActivity(HelpActivity.class);
                break;
            case R.id.person_cancel:
                CancelAccountDialog.Builder builder = new CancelAccountDialog.Builder(getContext());
                // Only onConfirm acts; dismissing through cancel leaves the account untouched.
                builder.setOnConfirmCancelListener(new OnConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        userCancel();
                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
                builder.create().show();

                break;
            default:
                break;
        }
    }

    /**
     * Wipes the X5 web view's stored web data and all of its cookies, so pages opened later start
     * without earlier sessions.
     */
    private void clearWebViewData() {
        com.tencent.smtt.sdk.WebStorage.getInstance().deleteAllData();
        // The sync manager is created with this context before the cookie manager is used below.
        com.tencent.smtt.sdk.CookieSyncManager.createInstance(this);
        // 清除 cookie
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Sends the cancel request for the id held in BConstants.USER_ID. Only the success callback is
     * overridden, so failures get the callback's default handling.
     */
    final void userCancel() {
        EasyHttp.post(this)
                .api(new UserCancelApi()
                        .setActId(BConstants.USER_ID)
                )
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        toast(data.getMessage());
                        // Local user data is cleared and the actId global request parameter is
                        // removed, so later requests no longer carry the cancelled account. The
                        // login screen is started before the activity stack is cleared, with
                        // LoginActivity's class passed in.
                        MMkvHelper.getInstance().clearUserData();
                        startActivity(LoginActivity.class);
                        EasyConfig.getInstance().removeParam("actId");
                        ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);
                    }
                });
    }
}
