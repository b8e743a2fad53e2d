/*
 * Shows a web page in a bridge web view, with a progress bar and a hint layout for status views.
 * Opening it goes through start, which passes a network check, then the DebugLog aspect through
 * BrowserActivity$AjcClosure1, and finally launches this screen with the url extra. initData
 * attaches the chrome and view clients, registers the bridge handlers and loads that url. Page
 * events drive the interface: a page start shows the progress bar, a page finish hides it and
 * calls showComplete, and an error shows an error view whose retry runs a network-checked reload.
 * Back steps through web history before closing, and the close icon ignores rapid repeat clicks.
 */
package com.solladex.app.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solladex.app.R;
import com.solladex.app.action.StatusAction;
import com.solladex.app.aop.CheckNet;
import com.solladex.app.aop.CheckNetAspect;
import com.solladex.app.aop.DebugLog;
import com.solladex.app.aop.DebugLogAspect;
import com.solladex.app.aop.SingleClick;
import com.solladex.app.aop.SingleClickAspect;
import com.solladex.app.common.MyActivity;
import com.solladex.app.util.Util;
import com.solladex.app.widget.HintLayout;
import com.solladex.app.widget.bridge.X5BridgeChromeClient;
import com.solladex.app.widget.bridge.X5BridgeHandlerUtil;
import com.solladex.app.widget.bridge.X5BridgeWebView;
import com.solladex.app.widget.bridge.X5BridgeWebViewClient;
import com.solladex.base.helper.ActivityStackManager;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.sdk.WebView;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *    desc   : 展示 HTML 页面的 Activity
 */
public class BrowserActivity extends MyActivity implements StatusAction{

    /**
     * These annotations are read by reflection on first use and then cached: anno$0 is DebugLog
     * and anno$1 is CheckNet on start, anno$2 is SingleClick on onClick, and anno$3 is CheckNet on
     * reload.
     */
    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;
    private static Annotation ajc$anno$2;
    private static Annotation ajc$anno$3;
    /**
     * Static join point descriptions for start, onClick and reload, in that order, filled once by
     * ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    static {
        // Must run at class load, so that every tjp field is set before any wrapped method builds
        // its join point from it.
        ajc$preClinit();
    }

    @BindView(R.id.hl_browser_hint)
    HintLayout mHintLayout;

    @BindView(R.id.wv_browser_view)
    X5BridgeWebView mBrowserView;

    @BindView(R.id.pb_browser_progress)
    ProgressBar mProgressBar;

    /**
     * Created in initData with this activity and mBrowserView, and then asked to register its
     * handlers.
     */
    private X5BridgeHandlerUtil x5BridgeHandlerUtil;

    private static void ajc$preClinit() {
        Factory factory = new Factory("BrowserActivity.java", BrowserActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.solladex.app.ui.activity.BrowserActivity", "android.content.Context:java.lang.String", "context:url", "", "void"), 48);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.solladex.app.ui.activity.BrowserActivity", "android.view.View", "v", "", "void"), 92);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reload", "com.solladex.app.ui.activity.BrowserActivity", "", "", "", "void"), 134);
    }

    /**
     * The network check wraps the DebugLog layer, which in turn wraps the launch, so an offline
     * call shows a toast and goes no further. Exceptions from the reflective lookup or from the
     * aspects pass up unchanged through rethrow$.
     */
    @CheckNet
    @DebugLog
    public static void start(Context context, String url) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, context, url);
            CheckNetAspect aspectOf = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = BrowserActivity.class.getDeclaredMethod("start", Context.class, String.class).getAnnotation(CheckNet.class);
                ajc$anno$1 = annotation;
            }
            start_aroundBody3$advice(context, url, joinPoint, aspectOf, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * A null or empty url is dropped here, so any BrowserActivity launched through start has a
     * non-empty url extra.
     */
    static final void start_aroundBody0(Context context, String url, JoinPoint jPoint) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    // 网络检查：无网络时提示并中断
    private static final void start_aroundBody3$advice(Context context, String url, JoinPoint thisJoinPoint, CheckNetAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, CheckNet dopAnno) {
        // Proceeds without any check if either the application or the ConnectivityManager is
        // missing. It stops with the common_network toast only when the active network is absent
        // or not connected.
        Application application = ActivityStackManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        start_aroundBody2(context, url, proceedingJoinPoint);
    }

    /**
     * Packs the context, url and join point into a closure, in the order its run method casts
     * them, and then lets DebugLogAspect wrap the call. Proceeding on the linked join point
     * reaches start_aroundBody0.
     */
    private static final void start_aroundBody2(Context context, String url, JoinPoint thisJoinPoint) {
        try {
            DebugLogAspect aspectOf = DebugLogAspect.aspectOf();
            Object[] state = {context, url, thisJoinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new BrowserActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = BrowserActivity.class.getDeclaredMethod("start", Context.class, String.class).getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            aspectOf.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    protected void initView() {
        // onClick handles only this id; the title bar's left button is handled by onLeftClick.
        setOnClickListener(R.id.iv_close);
    }

    @Override
    protected void initData() {
        // The clients are set before loadUrl, so progress, title and error events from the first
        // load reach them.
        mBrowserView.setBrowserChromeClient(new MyBrowserChromeClient(mBrowserView));
        mBrowserView.setBrowserViewClient(new MyBrowserViewClient(mBrowserView));

        // The bridge handlers are registered before the first page is loaded rather than after it.
        x5BridgeHandlerUtil = new X5BridgeHandlerUtil(this, mBrowserView);
        x5BridgeHandlerUtil.registerHandler();

        //加载网页
        String url = getString("url");
        // The url is the extra set by start_aroundBody0 under the key url.
        mBrowserView.loadUrl(url);
    }

    @Override
    public HintLayout getHintLayout() {
        // Supplies StatusAction with the layout that showError and showComplete act on.
        return mHintLayout;
    }

    @Override
    public void onLeftClick(View view) {
        // The title bar's left button behaves like the back key: it steps back in web history
        // before closing the screen.
        onBackPressed();
    }

    /**
     * Builds the join point for this click and runs it through the SingleClick advice; only clicks
     * that pass the advice reach onClick_aroundBody4.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$2;
            if (annotation == null) {
                annotation = BrowserActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                ajc$anno$2 = annotation;
            }
            onClick_aroundBody5$advice(this, v, joinPoint, aspectOf, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // 防重复点击：同一控件在间隔时间内的再次点击被忽略
    private static final void onClick_aroundBody5$advice(BrowserActivity browserActivity, View v, JoinPoint thisJoinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, SingleClick dopAnno) {
        // Uses the last View among the join point's arguments, and a call with no View argument is
        // dropped entirely. A click is ignored when it comes on the same view id less than
        // dopAnno.value() milliseconds after the last accepted click. A click on a different id
        // passes at once.
        View view = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        if (view != null) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            // Ignored clicks leave the stored time unchanged, so the interval counts from the last
            // accepted click. With a value of 1000, clicks at 5000, 5600 and 6100 ms on the close
            // icon run, are ignored, and run again, because 6100 minus 5000 is 1100.
            if (timeInMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_solladex_app_aop_SingleClickAspect$com_solladex_app_aop_SingleClickAspect$mLastTime(aspectOf) < dopAnno.value()
                    && view.getId() == SingleClickAspect.ajc$inlineAccessFieldGet$com_solladex_app_aop_SingleClickAspect$com_solladex_app_aop_SingleClickAspect$mLastId(aspectOf)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // The last time and id live in the SingleClickAspect instance, so they are shared by
            // every call that goes through that instance.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_solladex_app_aop_SingleClickAspect$com_solladex_app_aop_SingleClickAspect$mLastTime(aspectOf, timeInMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_solladex_app_aop_SingleClickAspect$com_solladex_app_aop_SingleClickAspect$mLastId(aspectOf, view.getId());
            onClick_aroundBody4(browserActivity, v, proceedingJoinPoint);
        }
    }

    /**
     * Handles the close icon by calling Util.isExitMain with the activity and then finishing it.
     * This is the same sequence onBackPressed uses when there is no web history.
     */
    private static final void onClick_aroundBody4(BrowserActivity browserActivity, View v, JoinPoint jPoint) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            Util.isExitMain(browserActivity);
            browserActivity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Walks the web view's history first, and leaves the screen only when there is no earlier
        // page.
        if (mBrowserView.canGoBack()) {
            //返回网页上一页
            mBrowserView.goBack();
        } else {
            Util.isExitMain(this);
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Keeps the web view's resume and pause state in step with the activity.
        mBrowserView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mBrowserView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy runs, and it must not be used
        // afterwards.
        mBrowserView.onDestroy();
        super.onDestroy();
    }

    /**
     * Reached from the error view's retry. It reloads only when the network check passes;
     * otherwise it shows the common_network toast and changes nothing else.
     */
    @CheckNet
    private void reload() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
            CheckNetAspect aspectOf = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$3;
            if (annotation == null) {
                annotation = BrowserActivity.class.getDeclaredMethod("reload").getAnnotation(CheckNet.class);
                ajc$anno$3 = annotation;
            }
            reload_aroundBody7$advice(this, joinPoint, aspectOf, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // 网络检查：无网络时提示并中断
    private static final void reload_aroundBody7$advice(BrowserActivity browserActivity, JoinPoint thisJoinPoint, CheckNetAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, CheckNet dopAnno) {
        Application application = ActivityStackManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        reload_aroundBody6(browserActivity, proceedingJoinPoint);
    }

    /**
     * Reloads whatever page the web view currently shows, which can differ from the url first
     * passed in.
     */
    private static final void reload_aroundBody6(BrowserActivity browserActivity, JoinPoint jPoint) {
        // 重新加载当前页面
        browserActivity.mBrowserView.reload();
    }

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Same erasure-based rethrow used by start, onClick and reload: the cast does nothing at
        // run time, so the original Throwable propagates as it is.
        throw (T) thrown;
    }

    /**
     * 进度条监听
     */
    private class MyBrowserChromeClient extends X5BridgeChromeClient {

        private MyBrowserChromeClient(X5BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // A null title leaves the current activity title unchanged.
            if (title != null) {
                setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // The value goes straight into the progress bar; MyBrowserViewClient shows and hides
            // the bar.
            mProgressBar.setProgress(newProgress);
        }
    }

    /**
     * 网页加载监听
     */
    private class MyBrowserViewClient extends X5BridgeWebViewClient {

        public MyBrowserViewClient(X5BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error view is posted rather than shown directly. Its retry callback calls
            // reload, which repeats the network check before reloading.
            post(() -> showError(retryView -> reload()));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown at every page start, including after a retry, and hidden again in
            // onPageFinished.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
            //加载完毕，隐藏加载视图
            showComplete();
        }
    }
}
