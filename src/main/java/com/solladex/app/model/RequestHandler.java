/*
 * Turns an HTTP reply into the callback's type and maps failures to messages for the user.
 * requestSucceed rejects non-2xx statuses and empty bodies, parses the text once, and checks the
 * optional code envelope. It then deserializes the whole JSON tree with the shared Gson.
 * requestFail passes ResultException through unchanged and wraps any other exception in one whose
 * message depends on the kind of failure, keeping the original as the cause.
 */
package com.solladex.app.model;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.solladex.base.http.json.DoubleTypeAdapter;
import com.solladex.base.http.json.FloatTypeAdapter;
import com.solladex.base.http.json.IntegerTypeAdapter;
import com.solladex.base.http.json.ListTypeAdapter;
import com.solladex.base.http.json.LongTypeAdapter;
import com.solladex.base.http.json.StringTypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *    desc   : 请求处理类：把回复转成回调的类型，按返回码 {"code":200,"msg":"...","data":...} 判断成功或失败
 */
public final class RequestHandler implements IRequestHandler {

    /** 成功的返回码 */
    private static final int CODE_SUCCESS = 200;

    /**
     * One shared Gson instance. The registered adapters replace the default handling of strings,
     * of int, long, float and double (both boxed and primitive), and of every List subtype.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, new StringTypeAdapter())
            .registerTypeAdapter(int.class, new IntegerTypeAdapter())
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .registerTypeAdapter(long.class, new LongTypeAdapter())
            .registerTypeAdapter(Long.class, new LongTypeAdapter())
            .registerTypeAdapter(float.class, new FloatTypeAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .registerTypeHierarchyAdapter(List.class, new ListTypeAdapter())
            .create();

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        // isSuccessful covers codes 200 to 299. A 500, for example, becomes a ResultException with
        // 500 in its text.
        if (!response.isSuccessful()) {
            throw new ResultException("服务器响应异常（" + response.code() + "），请稍后再试");
        }
        ResponseBody body = response.body();
        // ResponseBody.string() reads and closes the body, so the text is read exactly once here.
        String text = body != null ? body.string() : "";
        if (TextUtils.isEmpty(text)) {
            // An empty body is raised as a JsonParseException, so requestFail reports it as a
            // parse error.
            throw new JsonParseException("empty reply");
        }

        JsonElement json = JsonParser.parseString(text);
        // Only an object with a "code" key counts as an envelope. Arrays, primitives and objects
        // without "code" go straight to deserialization.
        if (json.isJsonObject() && json.getAsJsonObject().has("code")) {
            JsonObject envelope = json.getAsJsonObject();
            // The code is compared as a string, so both 200 and "200" pass. A code that is an
            // object or array reads as null and fails. For example, {"code":401,"msg":"x"} becomes
            // ResultException("x").
            if (!String.valueOf(CODE_SUCCESS).equals(asString(envelope, "code"))) {
                String message = asString(envelope, "msg");
                if (TextUtils.isEmpty(message)) {
                    // Falls back to the "message" key when "msg" is missing, not a primitive, or
                    // empty.
                    message = asString(envelope, "message");
                }
                throw new ResultException(TextUtils.isEmpty(message) ? "请求失败，请稍后再试" : message);
            }
        }
        // The full reply is deserialized into type, envelope included, so type must describe the
        // envelope whenever one is present.
        return GSON.fromJson(json, type);
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        if (e instanceof ResultException) {
            // It already carries the server's own text, so it is returned unwrapped.
            return e;
        }
        String message;
        if (e instanceof SocketTimeoutException) {
            message = "服务器请求超时，请稍后再试";
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            // Separates being offline from a server that cannot be reached while the network is
            // up.
            message = isNetworkAvailable() ? "服务器连接失败，请稍后再试" : "当前网络不可用，请检查网络设置";
        } else if (e instanceof JsonParseException) {
            message = "数据解析异常，请稍后再试";
        } else if (e instanceof IOException) {
            message = "网络请求出错，请稍后再试";
        } else {
            message = "请求出错，请稍后再试";
        }
        // The original exception is kept as the cause.
        return new Exception(message, e);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = ContextCompat.getSystemService(mApplication, ConnectivityManager.class);
        if (manager == null) {
            // With no ConnectivityManager the device is treated as online, so the message blames
            // the server.
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String asString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // Returns null for missing, JSON-null, object and array values. Numbers come back in
        // string form, for example 200 becomes "200".
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }
}
