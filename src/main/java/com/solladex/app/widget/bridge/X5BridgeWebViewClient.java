/*
 * Intercepts navigations to the bridge scheme for one X5BridgeWebView and injects the bridge
 * script again each time a page finishes loading. Both shouldOverrideUrlLoading overloads are
 * overridden, so a bridge URL is caught whichever one the engine calls. Each hands the decoded
 * data query parameter to the view and returns true, so the iframe load never happens.
 */
package com.solladex.app.widget.bridge;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * desc       : X5BridgeWebView 的网页加载监听：拦下 JS 桥的消息（不当作页面加载），页面加载完成后注入 JS 桥
 */
public class X5BridgeWebViewClient extends WebViewClient {

    private final X5BridgeWebView mWebView;

    public X5BridgeWebViewClient(X5BridgeWebView webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(X5BridgeWebView.BRIDGE_SCHEME)) {
            mWebView.handleMessage(Uri.parse(url).getQueryParameter("data"));
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (uri != null && uri.toString().startsWith(X5BridgeWebView.BRIDGE_SCHEME)) {
            mWebView.handleMessage(uri.getQueryParameter("data"));
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Injection is repeated on every finished page because a new page starts without the
        // bridge object; the script's own check makes a second injection into the same page do
        // nothing.
        super.onPageFinished(view, url);
        // 注入 JS 桥
        view.evaluateJavascript(X5BridgeWebView.BRIDGE_JS, null);
    }
}
