// Stand-in for the com.github.lzyzsd.jsbridge library (JsBridge, not served): a WebView that gives its pages
// window.WebViewJavascriptBridge (init / registerHandler / callHandler / send, and the
// "WebViewJavascriptBridgeReady" event) and passes JSON messages both ways: page -> app through a
// JavascriptInterface, app -> page through evaluateJavascript.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String JS_INTERFACE = "AndroidJsBridge";

    /** 注入页面的桥：消息为 JSON，字段 data / handlerName / callbackId，回复为 responseId / responseData */
    private static final String BRIDGE_JS = "(function () {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var handlers = {}, callbacks = {}, uniqueId = 1, defaultHandler = null;"
            + "function post(message) { " + JS_INTERFACE + ".postMessage(JSON.stringify(message)); }"
            + "function call(handlerName, data, callback) {"
            + "  var message = { data: data };"
            + "  if (handlerName) { message.handlerName = handlerName; }"
            + "  if (callback) {"
            + "    var id = 'cb_' + (uniqueId++) + '_' + new Date().getTime();"
            + "    callbacks[id] = callback; message.callbackId = id;"
            + "  }"
            + "  post(message);"
            + "}"
            + "window.WebViewJavascriptBridge = {"
            + "  init: function (handler) { defaultHandler = handler; },"
            + "  registerHandler: function (name, handler) { handlers[name] = handler; },"
            + "  callHandler: function (name, data, callback) { call(name, data, callback); },"
            + "  send: function (data, callback) { call(null, data, callback); },"
            + "  _handleMessageFromNative: function (json) {"
            + "    var message = JSON.parse(json);"
            + "    if (message.responseId) {"
            + "      var callback = callbacks[message.responseId];"
            + "      delete callbacks[message.responseId];"
            + "      if (callback) { callback(message.responseData); }"
            + "      return;"
            + "    }"
            + "    var reply = function (data) {"
            + "      if (message.callbackId) { post({ responseId: message.callbackId, responseData: data }); }"
            + "    };"
            + "    var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;"
            + "    if (handler) { handler(message.data, reply); }"
            + "  }"
            + "};"
            + "var event = document.createEvent('Events');"
            + "event.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(event);"
            + "})();";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private BridgeHandler mDefaultHandler = new DefaultHandler();
    /** 页面加载完成前发出的消息，加载完成后再送达 */
    private List<JsonObject> mStartupMessages = new ArrayList<>();
    private long mUniqueId;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), JS_INTERFACE);
        // The bridge lives in this anonymous client, unlike the library, which offers
        // BridgeWebViewClient to extend. A client that the app sets later replaces this one: the
        // script is then never injected, and messages queued before the first load stay queued.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
                if (mStartupMessages != null) {
                    List<JsonObject> messages = mStartupMessages;
                    mStartupMessages = null;
                    for (JsonObject message : messages) {
                        dispatch(message);
                    }
                }
            }
        });
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    /**
     * 发给页面的默认处理函数（WebViewJavascriptBridge.init 注册的那个）
     */
    public void send(String data, CallBackFunction callBack) {
        callHandler(null, data, callBack);
    }

    /**
     * 调用页面用 registerHandler 注册的处理函数
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JsonObject message = new JsonObject();
        message.addProperty("data", data);
        if (handlerName != null) {
            message.addProperty("handlerName", handlerName);
        }
        if (callBack != null) {
            String callbackId = "JAVA_CB_" + (++mUniqueId) + "_" + SystemClock.uptimeMillis();
            mCallbacks.put(callbackId, callBack);
            message.addProperty("callbackId", callbackId);
        }
        dispatch(message);
    }

    private void dispatch(JsonObject message) {
        if (mStartupMessages != null) {
            mStartupMessages.add(message);
            return;
        }
        String json = new JsonPrimitive(message.toString()).toString();
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + json + ");", null);
    }

    private void handleMessageFromJs(String json) {
        JsonObject message = JsonParser.parseString(json).getAsJsonObject();
        String responseId = getString(message, "responseId");
        if (responseId != null) {
            // 页面对本端 callHandler/send 的回复
            CallBackFunction function = mCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(getString(message, "responseData"));
            }
            return;
        }
        String callbackId = getString(message, "callbackId");
        String handlerName = getString(message, "handlerName");
        BridgeHandler handler = handlerName != null ? mHandlers.get(handlerName) : mDefaultHandler;
        if (handler == null) {
            return;
        }
        handler.handler(getString(message, "data"), data -> {
            if (callbackId != null) {
                JsonObject reply = new JsonObject();
                reply.addProperty("responseId", callbackId);
                reply.addProperty("responseData", data);
                dispatch(reply);
            }
        });
    }

    private static String getString(JsonObject message, String key) {
        JsonElement element = message.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * 页面调用的接口（在 JavaBridge 线程回调，转到主线程处理）
     */
    public final class JsInterface {

        @JavascriptInterface
        public void postMessage(String json) {
            mMainHandler.post(() -> handleMessageFromJs(json));
        }
    }
}
