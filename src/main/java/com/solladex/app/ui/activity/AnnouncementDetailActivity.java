/*
 * Opens and renders one announcement. A call to start first passes a network check, then the
 * DebugLog aspect through AnnouncementDetailActivity$AjcClosure1. Only then does it launch this
 * screen with the announcement as the notice_info extra; a null announcement or a detected lack of
 * connection launches nothing. Once the screen is shown, initData fills the title bar, the heading
 * and the formatted creation time, and loads the HTML body into the bridge web view. That view's
 * client shrinks oversized images after each page load.
 */
package com.solladex.app.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solladex.app.R;
import com.solladex.app.aop.CheckNet;
import com.solladex.app.aop.CheckNetAspect;
import com.solladex.app.aop.DebugLog;
import com.solladex.app.aop.DebugLogAspect;
import com.solladex.app.common.MyActivity;
import com.solladex.app.widget.bridge.X5BridgeWebView;
import com.solladex.app.widget.bridge.X5BridgeWebViewClient;
import com.solladex.base.helper.ActivityStackManager;
import com.solladex.base.http.response.AnnouncementInfo;
import com.solladex.base.util.ScreenUtils;
import com.solladex.base.util.StringUtil;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.sdk.WebView;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AnnouncementDetailActivity extends MyActivity {

    /**
     * These are lazily cached annotations of start, read by reflection on the first call and
     * reused afterwards: anno$0 holds DebugLog and anno$1 holds CheckNet.
     */
    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;
    /**
     * Static description of the execution of start, filled once by ajc$preClinit and used to build
     * the join point for every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        // Runs in the static initializer so ajc$tjp_0 is set before start can be called; otherwise
        // start would pass a null static part to Factory.makeJP.
        ajc$preClinit();
    }

    /**
     * TitleBar类对象
     */
    @BindView(R.id.toolbar_title)
    TitleBar toolbarTitle;

    /**
     * TextView类对象
     */
    @BindView(R.id.notice_title)
    TextView noticeTitle;

    /**
     * TextView类对象
     */
    @BindView(R.id.notice_time)
    TextView noticeTime;

    /**
     * WebView类对象
     */
    @BindView(R.id.notice_content)
    X5BridgeWebView mBrowserView;

    /**
     * Records the signature of start in a Factory tied to this class: its owner, its parameter
     * types and names, and its void return.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("AnnouncementDetailActivity.java", AnnouncementDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.solladex.app.ui.activity.AnnouncementDetailActivity", "android.content.Context:com.solladex.base.http.response.AnnouncementInfo", "context:noticeInfo", "", "void"), 44);
    }

    /**
     * Builds the join point for this call and fetches the CheckNet annotation. It then runs the
     * network-check advice, which continues to the DebugLog layer only when the call is allowed.
     * Any Throwable, including a NoSuchMethodException from the reflective lookup, is rethrown
     * unchanged through rethrow$.
     */
    @CheckNet
    @DebugLog
    public static void start(Context context, AnnouncementInfo noticeInfo) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, context, noticeInfo);
            CheckNetAspect aspectOf = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$1;
            // On the first call only, the annotation is read from the declared start(Context,
            // AnnouncementInfo) method and cached for later calls.
            if (annotation == null) {
                annotation = AnnouncementDetailActivity.class.getDeclaredMethod("start", Context.class, AnnouncementInfo.class).getAnnotation(CheckNet.class);
                ajc$anno$1 = annotation;
            }
            start_aroundBody3$advice(context, noticeInfo, joinPoint, aspectOf, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // 网络检查：无网络时提示并中断
    private static final void start_aroundBody3$advice(Context context, AnnouncementInfo announcementInfo, JoinPoint thisJoinPoint, CheckNetAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, CheckNet dopAnno) {
        // The check is skipped, and the call proceeds, when either the application or the
        // ConnectivityManager is unavailable. It stops the call, with the common_network toast,
        // only when a manager reports no active network or one that is not connected.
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
        // The proceeding join point is passed on, so the DebugLog layer works on the same call
        // that CheckNet let through.
        start_aroundBody2(context, announcementInfo, proceedingJoinPoint);
    }

    /**
     * Wraps the original arguments in AnnouncementDetailActivity$AjcClosure1 and hands the linked
     * join point to DebugLogAspect.aroundJoinPoint. If the aspect proceeds, the closure's run
     * calls start_aroundBody0.
     */
    private static final void start_aroundBody2(Context context, AnnouncementInfo announcementInfo, JoinPoint thisJoinPoint) {
        try {
            DebugLogAspect aspectOf = DebugLogAspect.aspectOf();
            // This order must match the casts in the closure's run method: Context,
            // AnnouncementInfo, JoinPoint.
            Object[] state = {context, announcementInfo, thisJoinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new AnnouncementDetailActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = AnnouncementDetailActivity.class.getDeclaredMethod("start", Context.class, AnnouncementInfo.class).getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            aspectOf.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Performs the actual launch. A null announcement is silently ignored; otherwise the
     * announcement travels under the key notice_info, the same key initData reads it back with.
     */
    static final void start_aroundBody0(Context context, AnnouncementInfo noticeInfo, JoinPoint jPoint) {
        if (noticeInfo == null) {
            return;
        }
        Intent intent = new Intent(context, AnnouncementDetailActivity.class);
        intent.putExtra("notice_info", noticeInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frame_announcement;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Reads back the extra put by start_aroundBody0. start never launches this screen with a
        // null announcement, so the getters below expect a value.
        AnnouncementInfo noticeInfo = (AnnouncementInfo) getSerializable("notice_info");
        toolbarTitle.setTitle("公告详情");
        noticeTitle.setText(noticeInfo.getNoticeTitle());
        noticeTime.setText(StringUtil.convertTimeToDate(noticeInfo.getCreateTime()));
        // The HTML body is loaded from a string rather than a URL, with no base URL, as text/html
        // in UTF-8.
        mBrowserView.loadDataWithBaseURL(null, noticeInfo.getNoticeContent(), "text/html", "utf-8", null);
        // This client is what resizes wide images once the page has finished loading.
        mBrowserView.setBrowserViewClient(new MyBrowserViewClient(mBrowserView));
    }

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T has no effect at run time, so any Throwable, checked or not,
        // propagates as it is. Callers write throw rethrow$(th), which the language accepts as
        // ending the catch block.
        throw (T) thrown;
    }

    /**
     * Only onPageFinished adds behaviour; the other two overrides just defer to
     * X5BridgeWebViewClient.
     */
    private class MyBrowserViewClient extends X5BridgeWebViewClient {

        public MyBrowserViewClient(X5BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 处理webview中img标签的宽度,防止img标签过大,当图片高度大于webview的时候,高度过长
            String width = String.valueOf(ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_10));
            // The first loadUrl only defines ResizeImages, and the second loadUrl runs it, so the
            // two loads must stay in this order. The script sets any image wider than the body's
            // clientWidth to clientWidth minus 10. With a 360px body, a 500px image becomes 350px
            // and a 300px image is left unchanged.
            String javascript = "javascript:function ResizeImages() {" +
                    "var myimg,oldwidth;" +
                    "var maxwidth = document.body.clientWidth;" +
                    "for(i=0;i <document.images.length;i++){" +
                    "myimg = document.images[i];" +
                    "if(myimg.width > maxwidth){" +
                    "oldwidth = myimg.width;" +
                    "myimg.width = maxwidth-10;" +
                    "}" +
                    "}" +
                    "}";
            // 加载JavaScript代码
            view.loadUrl(javascript);
            view.loadUrl("javascript:ResizeImages();");
        }
    }
}
