/*
 * Java side of a message bridge between a web page and native handlers. After each page load the
 * client injects BRIDGE_JS, which defines window.WebViewJavascriptBridge. A page call becomes a
 * hidden iframe whose src uses BRIDGE_SCHEME; the client intercepts that load and passes the
 * decoded data parameter to handleMessage, which picks a handler by name. When the handler
 * answers, sendResponse calls _handleMessageFromNative on the page with the callback id, and the
 * page runs and deletes the stored callback. The handlers stay in this view's map until onDestroy
 * clears it.
 */
package com.solladex.app.widget.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * desc       : 带 JS 桥的 X5 WebView
 *
 * 网页端（页面加载完成后注入，注入后派发 WebViewJavascriptBridgeReady 事件）：
 *   WebViewJavascriptBridge.callHandler(handlerName, data, function (responseData) {...});
 *   WebViewJavascriptBridge.send(data, function (responseData) {...});   // 交给默认处理器
 * 网页的消息经 URL 协议 x5bridge://message?data=URL编码的JSON 发给本地，JSON 为
 *   {"handlerName": "...", "data": ..., "callbackId": "..."}；
 * 处理器的回答用 WebViewJavascriptBridge._handleMessageFromNative('{"responseId": "...", "responseData": "..."}') 传回网页。
 */
public class X5BridgeWebView extends WebView {

    /** 网页给本地发消息用的 URL 协议 */
    static final String BRIDGE_SCHEME = "x5bridge://";

    /** 注入网页的 JS 桥 */
    static final String BRIDGE_JS = "(function () {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var callbacks = {}, uniqueId = 0;"
            + "function doSend(handlerName, data, callback) {"
            + "  var message = {handlerName: handlerName, data: data};"
            + "  if (callback) { var id = 'cb_' + (++uniqueId) + '_' + new Date().getTime(); callbacks[id] = callback; message.callbackId = id; }"
            + "  var frame = document.createElement('iframe'); frame.style.display = 'none';"
            + "  frame.src = '" + BRIDGE_SCHEME + "message?data=' + encodeURIComponent(JSON.stringify(message));"
            + "  document.documentElement.appendChild(frame);"
            + "  setTimeout(function () { document.documentElement.removeChild(frame); }, 0);"
            + "}"
            + "window.WebViewJavascriptBridge = {"
            + "  callHandler: function (handlerName, data, callback) { doSend(handlerName, data, callback); },"
            + "  send: function (data, callback) { doSend('', data, callback); },"
            + "  _handleMessageFromNative: function (json) {"
            + "    var message = JSON.parse(json); var callback = callbacks[message.responseId];"
            + "    if (callback) { delete callbacks[message.responseId]; callback(message.responseData); }"
            + "  }"
            + "};"
            + "var event = document.createEvent('Events'); event.initEvent('WebViewJavascriptBridgeReady'); document.dispatchEvent(event);"
            + "})();";

    /** 按名称注册的处理器 */
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    /** 默认处理器（消息没有名称时使用） */
    private BridgeHandler mDefaultHandler;

    public X5BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The bridge depends on this client: a replacement that is not an X5BridgeWebViewClient
        // stops both the interception of bridge messages and the injection of the script.
        setWebViewClient(new X5BridgeWebViewClient(this));
    }

    /**
     * 设置网页加载监听（要保留 JS 桥，须是 {@link X5BridgeWebViewClient} 或其子类）
     */
    public void setBrowserViewClient(X5BridgeWebViewClient client) {
        setWebViewClient(client);
    }

    /**
     * 设置网页弹窗、标题、进度监听
     */
    public void setBrowserChromeClient(X5BridgeChromeClient client) {
        setWebChromeClient(client);
    }

    /**
     * 设置默认处理器
     */
    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /**
     * 注册处理器
     *
     * @param handlerName       网页调用时用的名称
     * @param handler           处理器
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            // A later registration under the same name replaces the earlier handler; a null
            // handler is ignored and removes nothing.
            mHandlers.put(handlerName, handler);
        }
    }

    /**
     * 处理网页发来的一条消息：交给同名的处理器（没有名称时交给默认处理器），处理器的回答传回网页
     *
     * @param json              {"handlerName": "...", "data": ..., "callbackId": "..."}
     */
    public void handleMessage(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        String handlerName;
        String data;
        final String callbackId;
        // optString returns an empty string for a missing key, and for a JSON object or number
        // under data it returns its JSON text, so the handler always receives a string.
        try {
            JSONObject message = new JSONObject(json);
            handlerName = message.optString("handlerName");
            data = message.optString("data");
            callbackId = message.optString("callbackId");
        } catch (JSONException e) {
            // Malformed JSON is dropped without an answer, so the page's callback, if it has one,
            // stays pending in its callbacks table.
            return;
        }

        // A missing or empty handlerName, which is what send() produces, selects the default
        // handler; an unknown name finds nothing and the message is dropped.
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? mDefaultHandler : mHandlers.get(handlerName);
        if (handler == null) {
            return;
        }
        // The handler may answer later and from any thread; sendResponse takes care of switching
        // to the UI thread.
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                sendResponse(callbackId, responseData);
            }
        });
    }

    /**
     * 把处理器的回答传回网页
     */
    private void sendResponse(String callbackId, String responseData) {
        // Messages sent without a JS callback carry no callbackId, so there is no one to answer
        // and the response is discarded.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("responseId", callbackId);
            response.put("responseData", responseData);
        } catch (JSONException e) {
            return;
        }
        // JSONObject.quote turns the response JSON into a JavaScript string literal, because
        // _handleMessageFromNative receives text and parses it with JSON.parse.
        final String script = "WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(response.toString()) + ");";
        // WebView calls must run on the UI thread, so calls from other threads are posted to this
        // view's message queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(() -> evaluateJavascript(script, null));
        }
    }

    /**
     * 获取所在的 Activity
     */
    public Activity getActivity() {
        Context context = getContext();
        // A view's context may wrap its activity in one or more ContextWrapper layers, so the loop
        // peels them off; it returns null when it finds no Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 销毁（在 Activity 的 onDestroy 中调用）
     */
    public void onDestroy() {
        // The handlers are dropped first, so messages arriving afterwards find none. The view is
        // detached from its parent before destroy and must not be used afterwards.
        mHandlers.clear();
        mDefaultHandler = null;
        stopLoading();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        destroy();
    }
}
