/*
 * Opens a browser screen with its own layout through a static start entry that checks the network
 * before launching. start builds an AspectJ join point for itself and passes it to
 * startWithNetCheck, which shows a toast and stops when there is no connected network; otherwise
 * startWithDebugLog hands a StrategyStartClosure to DebugLogAspect's around advice. The closure
 * finally calls startActivityInternal, which starts the activity with the url extra. The
 * annotations and the static join point are shared static state, filled once.
 */
package com.solladex.app.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.solladex.app.R;
import com.solladex.app.aop.CheckNet;
import com.solladex.app.aop.CheckNetAspect;
import com.solladex.app.aop.DebugLog;
import com.solladex.app.aop.DebugLogAspect;
import com.solladex.base.helper.ActivityStackManager;
import com.hjq.toast.ToastUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 网页攻略
 */
public class StrategyActivity extends BrowserActivity {
    /**
     * Cached on first use through reflection on start, so later calls skip the lookup.
     */
    private static Annotation debugLogAnnotation;
    private static Annotation checkNetAnnotation;
    /**
     * Built once in the static initializer, before any call to start.
     */
    private static JoinPoint.StaticPart startJoinPoint = null;

    @Override
    protected int getLayoutId() {
        return R.layout.strategy_activity;
    }

    @Override
    protected void initView() {

    }

    @CheckNet
    @DebugLog
    public static void start(Context context, String url) {
        // Any Throwable from the chain, checked or not, is rethrown unchanged through rethrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, context, url);
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = checkNetAnnotation;
            if (annotation == null) {
                annotation = StrategyActivity.class.getDeclaredMethod("start", Context.class, String.class)
                        .getAnnotation(CheckNet.class);
                checkNetAnnotation = annotation;
            }
            startWithNetCheck(context, url, joinPoint, aspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StrategyActivity.java", StrategyActivity.class);
        // Describes start as a method execution join point with its declaring type, parameter
        // types and names, and void return.
        startJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "start", "com.solladex.app.ui.activity.StrategyActivity", "android.content.Context:java.lang.String", "context:url", "", "void"), 23);
    }

    static {
        initJoinPoints();
    }

    /**
     * Ignores the join point; an empty or null url returns without starting anything, otherwise
     * StrategyActivity starts with the url under the "url" extra.
     */
    static final void startActivityInternal(Context context, String url, JoinPoint joinpoint) {
        if (TextUtils.isEmpty(url)) {
            return;
        } else {
            Intent intent = new Intent(context, StrategyActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
            return;
        }
    }

    /**
     * 交给 DebugLog 切面执行启动逻辑
     */
    private static final void startWithDebugLog(Context context, String url, JoinPoint joinPoint) {
        try {
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            Object[] state = {context, url, joinPoint};
            // Packs the arguments in the order StrategyStartClosure.run reads them: context, url,
            // join point.
            ProceedingJoinPoint proceedingJoinPoint = new StrategyStartClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = debugLogAnnotation;
            if (annotation == null) {
                annotation = StrategyActivity.class.getDeclaredMethod("start", Context.class, String.class)
                        .getAnnotation(DebugLog.class);
                debugLogAnnotation = annotation;
            }
            // The aspect's around advice decides when the closure runs, and through it
            // startActivityInternal.
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 没有网络时提示并中止启动
     */
    private static final void startWithNetCheck(Context context, String url, JoinPoint joinPoint,
            CheckNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // If the application or the connectivity service can't be obtained, the check is skipped
        // and the launch goes ahead.
        Application application = ActivityStackManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // No active network, or one that is not connected, shows the common network toast
                // and stops here.
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        startWithDebugLog(context, url, proceedingJoinPoint);
    }

    /**
     * The unchecked cast to T lets any Throwable leave without a throws clause; returning
     * RuntimeException lets callers write throw rethrow(...), though the method always throws.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
