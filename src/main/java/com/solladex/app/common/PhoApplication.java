/*
 * Application start-up that configures the app's libraries in one static pass and builds the HTTP
 * client every request goes through. onCreate calls initSdk, which sets up storage, toasts,
 * logging, title bars, crash capture, refresh views and the activity stack. It then RSA-encrypts
 * the SM4 key into a common header and hands EasyConfig an OkHttpClient from initOkHttpClient.
 * That client signs each request first and then SM4-encrypts JSON bodies, so signatures always
 * cover the plaintext. The memory callbacks forward trim events to Glide.
 */
package com.solladex.app.common;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.billy.android.swipe.SmartSwipeBack;
import com.bumptech.glide.Glide;
import com.solladex.app.R;
import com.solladex.app.action.SwipeAction;
import com.solladex.app.model.RequestHandler;
import com.solladex.app.other.AppConfig;
import com.solladex.app.other.CrashHandler;
import com.solladex.app.util.Sm3Util;
import com.solladex.base.HiApplication;
import com.solladex.base.constant.BConstants;
import com.solladex.base.helper.ActivityStackManager;
import com.solladex.base.http.server.ReleaseServer;
import com.solladex.base.http.server.TestServer;
import com.solladex.base.util.JsonUtil;
import com.solladex.base.util.RSAUtil;
import com.solladex.base.util.Sm4Util;
import com.hjq.bar.TitleBar;
import com.hjq.bar.initializer.LightBarInitializer;
import com.hjq.http.EasyConfig;
import com.hjq.http.body.JsonBody;
import com.hjq.toast.ToastInterceptor;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.socks.library.KLog;
import com.rendalio.umeng.UmengClient;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.security.interfaces.RSAPublicKey;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PhoApplication extends HiApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initSdk(this);
    }

    /**
     * Static and taking the Application, so it can run outside onCreate; MMKV and ToastUtils are
     * set up first because later steps may store data or show toasts.
     */
    public static void initSdk(Application app) {
        // 初始化 MMKV
        MMKV.initialize(app);
        // 初始化 Toast
        ToastUtils.init(app);
        // 设置日志打印
        KLog.init(AppConfig.isDebug());
        // 预初始化 Umeng SDK
        UmengClient.preInit(app, AppConfig.isDebug());

        // 设置 Toast 拦截器
        ToastUtils.setToastInterceptor(new ToastInterceptor() {

            @Override
            public boolean intercept(Toast toast, CharSequence text) {
                // The base class's decision is returned unchanged; this override only logs, at
                // error level when the toast is intercepted and at info level with its text
                // otherwise.
                boolean intercept = super.intercept(toast, text);
                if (intercept) {
                    Log.e("Toast", "空 Toast");
                } else {
                    Log.i("Toast", text.toString());
                }
                return intercept;
            }
        });

        // Only the background and back icon differ from the light style; the other overrides just
        // return the superclass value. Both resources resolve against the Application, not the
        // passed context.
        TitleBar.setDefaultInitializer(new LightBarInitializer() {
            @Override
            protected TextView createTextView(Context context) {
                return new AppCompatTextView(context);
            }

            @Override
            public TextView getLeftView(Context context) {
                return super.getLeftView(context);
            }

            @Override
            public TextView getTitleView(Context context) {
                return super.getTitleView(context);
            }

            @Override
            public TextView getRightView(Context context) {
                return super.getRightView(context);
            }

            @Override
            public View getLineView(Context context) {
                return super.getLineView(context);
            }

            @Override
            public Drawable getBackgroundDrawable(Context context) {
                return new ColorDrawable(ContextCompat.getColor(app, R.color.colorAccent));
            }

            @Override
            public Drawable getBackIcon(Context context) {
                return ContextCompat.getDrawable(app, R.drawable.arrows_left_ic);
            }

            @Override
            public int getHorizontalPadding(Context context) {
                return super.getHorizontalPadding(context);
            }

            @Override
            public int getVerticalPadding(Context context) {
                return super.getVerticalPadding(context);
            }
        });


        // 设置全局崩溃捕捉
        CrashHandler.getInstance().init(app);

        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context)
                .setEnableLastTime(false));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context)
                .setDrawableSize(20));


        // 初始化 Activity 栈管理类
        ActivityStackManager.getInstance().init(app);


        // TestServer is assigned to a ReleaseServer variable, so debug builds get the test
        // endpoints through the same type.
        ReleaseServer server = AppConfig.isDebug() ? new TestServer() : new ReleaseServer();
        try {
            // If building the key or encrypting throws, the exception is only logged and the whole
            // EasyConfig setup below is skipped, leaving requests without the common headers and
            // interceptors.
            RSAPublicKey pk = RSAUtil.getPublicKey(BConstants.RSAKey);
            String encrypt = RSAUtil.publicEncrypt(BConstants.SM4Key, pk);
            KLog.i("密文 " + encrypt);
            // 初始化网络请求框架
            EasyConfig.with(initOkHttpClient())
                    // 是否打印日志
                    .setLogEnabled(true)
                    // 设置服务器配置
                    .setServer(server)
                    // 设置请求处理策略
                    .setHandler(new RequestHandler(app))
                    // 设置请求重试间隔
                    .setRetryTime(2000)
                    // 添加公共请求头
                    .addHeader("versionCode", AppConfig.getVersionCode() + "")
                    .addHeader("sm4key", encrypt)
                    .addHeader("X-Access-Type", "mobile")
                    .into();
        } catch (Exception e) {
            KLog.i("加密失败" + e.getMessage());
        }

        // 侧滑返回：由 Activity 回调控制当前 Activity 是否可侧滑返回
        SmartSwipeBack.activitySlidingBack(app, activity -> {
            // Activities that do not implement SwipeAction can always swipe back; those that do
            // decide case by case.
            if (activity instanceof SwipeAction) {
                return ((SwipeAction) activity).isSwipeEnable();
            }
            return true;
        });

    }

    /**
     * OkHttp runs application interceptors in the order they are added, so the signer sees the
     * plaintext JSON before the encrypter replaces it.
     */
    private static OkHttpClient initOkHttpClient() {

        // 使用 SM4 加密 JSON 请求体
        Interceptor encryptIntercept = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request newRequest = chain.request();
                RequestBody requestBody = newRequest.body();
                String cypher = "";
                // Only JsonBody bodies are encrypted; forms, multipart and bodiless GETs pass
                // through unchanged. The hex ciphertext is wrapped in a new JsonBody and sent with
                // the original HTTP method.
                if (requestBody instanceof JsonBody) {
                    String raw = ((JsonBody) requestBody).getJson();
                    cypher = Sm4Util.encodeByHex(raw, BConstants.SM4Key);
                    requestBody = new JsonBody(cypher);

                    Request.Builder requestBuilder = newRequest.newBuilder();
                    requestBuilder.method(newRequest.method(), requestBody);
                    newRequest = requestBuilder.build();
                }

                return chain.proceed(newRequest);
            }
        };

        // 根据请求内容生成签名相关请求头，Multipart 请求不签名
        Interceptor signIntercept = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                RequestBody body = request.body();
                Request.Builder newReq = request.newBuilder();
                String content, timestamp, signature;

                // Multipart uploads are sent without any X-Ca headers.
                if (body instanceof MultipartBody) {
                    return chain.proceed(request);
                }

                if (body instanceof JsonBody) {
                    newReq.method(request.method(), body);
                    // The signed content is the JSON with every double quote removed, so
                    // {"id":"7"} is signed as {id:7}.
                    content = ((JsonBody) body).getJson().replace("\"", "");
                } else {
                    HttpUrl url = request.url();
                    newReq = request.newBuilder();
                    // 表单等其他请求体原样带上，GET 的请求体本就为 null
                    newReq.method(request.method(), body);
                    // For non-JSON requests the query parameters are collected in URL order into a
                    // LinkedHashMap, turned into JSON and stripped of quotes the same way; a URL
                    // without a query gives an empty map.
                    Set<String> query = url.queryParameterNames();
                    Map param = new LinkedHashMap<>();
                    for (String key : query) {
                        param.put(key, url.queryParameter(key));
                    }

                    content = JsonUtil.toJsonFromMap(param).replace("\"", "");
                }

                timestamp = System.currentTimeMillis() + "";
                String secret = "Timestamp" + timestamp;
                // Signature is the SM3 hash of "Timestamp", then the millisecond timestamp T, then
                // the content, e.g. "Timestamp" + T + "{id:7}", sent in upper case.
                signature = Sm3Util.hash(secret + content);
                // A fresh random nonce per request; X-Ca-Nonce-TT hashes T followed by that nonce,
                // tying the two headers together.
                UUID nonce = UUID.randomUUID();
                newReq.addHeader("X-Ca-Sign", signature.toUpperCase())
                        .addHeader("X-Ca-Timestamp", timestamp)
                        .addHeader("X-Ca-Nonce", nonce.toString())
                        .addHeader("X-Ca-Nonce-TT", Sm3Util.hash(timestamp + nonce.toString()).toUpperCase());
                return chain.proceed(newReq.build());
            }
        };

        return new OkHttpClient.Builder()
                .addInterceptor(signIntercept)
                .addInterceptor(encryptIntercept)
                .build();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Glide is told directly so its image caches shrink with the rest of the process.
        Glide.get(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).onTrimMemory(level);
    }
}
