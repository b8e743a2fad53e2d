/*
 * Shared base of the web tests, built on ServerTestCase's server and app. cachePages copies the
 * server store's pages into the MMKV lists under BConstants.PAGE_INFO and CARTON_INFO. systemView
 * unwraps the bridge view into the WebView whose shadow records loads, and loadPage stands in for
 * the engine on that WebView. cachePages must run before a screen opens a page by code, and
 * loadPage only after the activity has issued its load.
 */
package com.solladex.app.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.solladex.app.R;
import com.solladex.app.ServerTestCase;
import com.solladex.app.widget.bridge.X5BridgeWebView;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.constant.BConstants;
import com.solladex.base.http.response.PageInfo;
import com.solladex.base.util.JsonUtil;
import com.solladex.server.Store;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The page lists as the splash screen caches them, and the web engine's part that Robolectric lacks. */
public abstract class WebTestCase extends ServerTestCase {

    /** Caches the server's level-1 pages and CARTON_WIDE pages, as SplashActivity does. */
    protected void cachePages() {
        List<PageInfo> pages = new ArrayList<>();
        List<PageInfo> carton = new ArrayList<>();
        for (Store.Page page : server.store().pages) {
            // Each store page becomes a PageInfo through a JSON round trip, so its fields carry
            // over by their JSON names.
            PageInfo info = JsonUtil.getEntityByString(JsonUtil.toStringFromEntity(page), PageInfo.class);
            // The two lists are checked separately, so a level-1 page whose parent is CARTON_WIDE
            // is saved in both.
            if ("1".equals(page.pageLevel)) {
                pages.add(info);
            }
            if ("CARTON_WIDE".equals(page.parentPageCode)) {
                carton.add(info);
            }
        }
        MMkvHelper.getInstance().saveList(BConstants.PAGE_INFO, pages);
        MMkvHelper.getInstance().saveList(BConstants.CARTON_INFO, carton);
    }

    protected static WebView systemView(Activity activity) {
        // The cast assumes the bridge view's getView returns a plain android WebView, the one
        // Robolectric shadows.
        return (WebView) ((X5BridgeWebView) activity.findViewById(R.id.wv_browser_view)).getView();
    }

    /** Plays the engine: fetches the URL the page view loads and reports start, title and finish to its clients. */
    protected static String loadPage(Activity activity) throws Exception {
        WebView view = systemView(activity);
        // A real HTTP fetch of the last loaded URL; if the activity has loaded nothing yet, the
        // null URL makes new URL throw.
        String url = shadowOf(view).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Callbacks go in the engine's order (started, title, finished), so the activity sees one
        // complete load.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        // The title is the text between <title> and </title>, where +7 skips the seven characters
        // of the opening tag: "<title>产品用户协议</title>" gives 产品用户协议. A page without the tags makes
        // substring throw.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view,
                html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")));
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        return html;
    }
}
