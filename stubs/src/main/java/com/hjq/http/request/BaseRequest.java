// Stand-in for the com.hjq.http library (not served): builds an OkHttp request from an Api object and EasyConfig,
// sends it through EasyConfig's OkHttpClient (so the app's interceptors run), hands the reply to the IRequestHandler
// and reports to the listener on the main thread while the LifecycleOwner is not destroyed.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.body.JsonBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest<T extends BaseRequest<?>> {

    private static final String TAG = "EasyHttp";

    private final LifecycleOwner mLifecycle;
    private final String mMethod;
    private IRequestApi mApi;

    protected BaseRequest(LifecycleOwner lifecycle, String method) {
        mLifecycle = lifecycle;
        mMethod = method;
    }

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mApi = api;
        return (T) this;
    }

    /**
     * 发起请求：onSucceed 或 onFail、onEnd 都在主线程回调
     */
    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        Handler main = new Handler(Looper.getMainLooper());
        Call call;
        try {
            call = config.getClient().newCall(createRequest(config));
        } catch (Exception e) {
            Exception error = config.getHandler().requestFail(mLifecycle, mApi, e);
            main.post(() -> {
                if (isAlive()) {
                    callback.onFail(error);
                    callback.onEnd(null);
                }
            });
            return;
        }
        // The call is never cancelled in this stub when the LifecycleOwner is destroyed, and
        // isAlive only drops its callbacks; EasyHttp cancels the owner's requests on destroy.
        call.enqueue(new ReplyCallback(config, callback, getReplyType(listener), main));
    }

    private Request createRequest(EasyConfig config) throws Exception {
        IRequestServer server = config.getServer();
        // 主机地址在请求时读取
        HttpUrl url = HttpUrl.get(server.getHost() + mApi.getApi());

        // 全局参数在前，Api 中同名的字段覆盖它
        Map<String, Object> params = new LinkedHashMap<>(config.getParams());
        boolean hasFile = false;
        // Field annotations such as @HttpIgnore, @HttpRename and @HttpHeader are not read in this
        // stub, so every non-static field becomes a parameter under its own name; the library
        // honours them.
        for (Field field : mApi.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(mApi);
            if (value == null || (value instanceof Collection && ((Collection<?>) value).isEmpty())) {
                continue;
            }
            params.put(field.getName(), value);
            if (value instanceof File) {
                hasFile = true;
            }
        }

        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }

        if ("GET".equals(mMethod)) {
            HttpUrl.Builder query = url.newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            builder.url(query.build()).get();
        } else {
            BodyType type = mApi instanceof IRequestType ? ((IRequestType) mApi).getType() : server.getType();
            RequestBody body = hasFile || type == BodyType.FORM
                    ? createMultipartBody(params) : new JsonBody(new JSONObject(params).toString());
            builder.url(url).method(mMethod, body);
        }

        Request request = builder.build();
        if (config.isLogEnabled()) {
            Log.d(TAG, request.method() + " " + request.url());
        }
        return request;
    }

    private static RequestBody createMultipartBody(Map<String, Object> params) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            Object value = param.getValue();
            if (value instanceof File) {
                File file = (File) value;
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.get(contentType != null ? contentType : "application/octet-stream");
                body.addFormDataPart(param.getKey(), URLEncoder.encode(file.getName(), "UTF-8"),
                        RequestBody.create(mediaType, file));
            } else {
                body.addFormDataPart(param.getKey(), String.valueOf(value));
            }
        }
        return body.build();
    }

    /**
     * 回调的泛型类型：new HttpCallback&lt;HttpData&lt;User&gt;&gt;(this) {...} 得到 HttpData&lt;User&gt;
     */
    private static Type getReplyType(Object listener) {
        Type superclass = listener.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType
                && ((ParameterizedType) superclass).getRawType() == HttpCallback.class) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    /** A destroyed fragment's lifecycle starts over at INITIALIZED, so alive means created and not destroyed. */
    private boolean isAlive() {
        return mLifecycle == null || mLifecycle.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
    }

    private final class ReplyCallback implements Callback {

        private final EasyConfig mConfig;
        private final OnHttpListener<Object> mListener;
        private final Type mType;
        private final Handler mMain;
        private boolean mRetried;

        ReplyCallback(EasyConfig config, OnHttpListener<Object> listener, Type type, Handler main) {
            mConfig = config;
            mListener = listener;
            mType = type;
            mMain = main;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // 连接失败时等待 retryTime 毫秒后重试一次
            if (!mRetried && !call.isCanceled() && (e instanceof ConnectException || e instanceof UnknownHostException)) {
                mRetried = true;
                if (mConfig.isLogEnabled()) {
                    Log.w(TAG, "connection failed, retrying in " + mConfig.getRetryTime() + " ms: " + e);
                }
                try {
                    Thread.sleep(mConfig.getRetryTime());
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                call.clone().enqueue(this);
                return;
            }
            fail(call, e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            Object result;
            try {
                result = mConfig.getHandler().requestSucceed(mLifecycle, mApi, response, mType);
            } catch (Exception e) {
                fail(call, e);
                return;
            } finally {
                response.close();
            }
            mMain.post(() -> {
                if (isAlive()) {
                    mListener.onSucceed(result);
                    mListener.onEnd(call);
                }
            });
        }

        private void fail(Call call, Exception e) {
            if (mConfig.isLogEnabled()) {
                Log.w(TAG, mMethod + " " + call.request().url() + " failed: " + e);
            }
            Exception error = mConfig.getHandler().requestFail(mLifecycle, mApi, e);
            mMain.post(() -> {
                if (isAlive()) {
                    mListener.onFail(error);
                    mListener.onEnd(call);
                }
            });
        }
    }
}
