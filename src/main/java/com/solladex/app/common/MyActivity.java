/*
 * Base activity that wires the layout's title bar, status-bar styling, toasts, the HTTP callbacks
 * and a version check into every screen. initLayout finds the first TitleBar in the content view,
 * gives it a title and this activity as its listener, and then applies the lazily created
 * ImmersionBar config. setTitle keeps the bar in step with the activity title afterwards.
 * showUpdateDialog asks the server for the latest version, records in MMKV whether it is newer,
 * and offers the download in a MessageDialog.
 */
package com.solladex.app.common;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.solladex.app.action.SwipeAction;
import com.solladex.app.other.AppConfig;
import com.solladex.app.ui.dialog.MessageDialog;
import com.solladex.app.util.Go2Util;
import com.solladex.base.HiBaseFrame;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetUpdateApi;

/**
 *    desc   : 项目中的 Activity 基类：标题栏、状态栏沉浸、吐司、请求回调
 */
public abstract class MyActivity extends HiBaseFrame
        implements SwipeAction, OnTitleBarListener, OnHttpListener<Object>, View.OnClickListener {

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    /**
     * 设置布局后找到其中的标题栏，设置标题和监听，并初始化沉浸式状态栏
     */
    @Override
    protected void initLayout() {
        // The search below needs the content views in place, so it runs only after
        // super.initLayout().
        super.initLayout();
        // Takes the first TitleBar found depth-first under android.R.id.content; any later title
        // bars are left untouched.
        mTitleBar = findTitleBar(findViewById(android.R.id.content));
        if (mTitleBar != null) {
            // 布局中没有写标题时用 Activity 的标题（默认为清单中的 label）
            if (TextUtils.isEmpty(mTitleBar.getTitle()) && !TextUtils.isEmpty(getTitle())) {
                mTitleBar.setTitle(getTitle());
            }
            mTitleBar.setOnTitleBarListener(this);
        }

        // The status-bar config is initialised before setTitleBar, which then adjusts the bar to
        // sit below the status bar.
        getStatusBarConfig().init();
        if (mTitleBar != null) {
            ImmersionBar.setTitleBar(this, mTitleBar);
        }
    }

    /**
     * Walks the tree in pre-order and returns the first match, or null when the tree has no
     * TitleBar.
     */
    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    public ImmersionBar getStatusBarConfig() {
        // Created once on first use; subclasses change the styling by overriding
        // createStatusBarConfig, not this getter.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /**
     * 初始化沉浸式状态栏（透明状态栏）
     */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this);
    }

    /**
     * 标题同步到标题栏
     */
    @Override
    public void setTitle(CharSequence title) {
        // Before initLayout has run, mTitleBar is null, so only the activity's own title changes.
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    /**
     * 标题栏左边的返回键被点击
     */
    @Override
    public void onLeftClick(View v) {
        // The title bar's left button does the same as the system back key.
        onBackPressed();
    }

    /**
     * 点击事件，子类按需重写
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 显示吐司
     */
    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(@StringRes int id) {
        ToastUtils.show(id);
    }

    /**
     * 按已登录用户的类型打开主页（未登录时打开登录页）
     */
    public void startHomeActivity() {
        Go2Util.startHomeActivity(this);
    }

    /**
     * 检查新版本：有新版本时写入 "new_vision" 标记并弹出更新对话框
     *
     * @param showToastIfLatest 已是最新版本时是否提示
     */
    public void showUpdateDialog(boolean showToastIfLatest) {
        // Sends "android" as the version flag. The response's data object is expected to hold
        // versionCode, versionName, content and downloadUrl.
        EasyHttp.post(this)
                .api(new GetUpdateApi().setVersionFlag("android"))
                .request(new HttpCallback<HttpData<JsonObject>>(this) {

                    @Override
                    public void onSucceed(HttpData<JsonObject> data) {
                        JsonObject version = data.getData();
                        JsonElement code = version != null ? version.get("versionCode") : null;
                        // A missing or non-primitive versionCode counts as no update. For example,
                        // 12 from the server against a local 11 gives true, and 11 against 11
                        // gives false.
                        boolean hasNew = code != null && code.isJsonPrimitive() && code.getAsInt() > AppConfig.getVersionCode();
                        // The flag is written on every successful reply, so a stale true is
                        // cleared once the app is up to date.
                        MMkvHelper.getInstance().getMMkv().encode("new_vision", hasNew);
                        if (!hasNew) {
                            if (showToastIfLatest) {
                                toast("当前已是最新版本");
                            }
                            return;
                        }
                        // Missing keys come back as "", which the dialog replaces with a default
                        // message.
                        String content = asString(version, "content");
                        String downloadUrl = asString(version, "downloadUrl");
                        new MessageDialog.Builder(MyActivity.this)
                                .setTitle("发现新版本 " + asString(version, "versionName"))
                                .setMessage(TextUtils.isEmpty(content) ? "是否立即更新？" : content)
                                .setConfirm("立即更新")
                                .setCancel("以后再说")
                                .setListener(dialog -> {
                                    // With no download link, pressing confirm does nothing beyond
                                    // what the dialog does itself.
                                    if (!TextUtils.isEmpty(downloadUrl)) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                                    }
                                })
                                .show();
                    }
                });
    }

    private static String asString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // Objects, arrays, JSON null and absent keys all give ""; only primitives are converted.
        return element != null && element.isJsonPrimitive() ? element.getAsString() : "";
    }

    /**
     * {@link OnHttpListener}
     */
    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        // Any request failure is shown as a toast of the exception's message.
        toast(e.getMessage());
    }
}
