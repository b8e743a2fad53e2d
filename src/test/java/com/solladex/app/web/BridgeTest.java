/*
 * Plays the page's side of the JS bridge against BrowserActivity. send() hands an x5bridge URL to
 * the view's WebViewClient as a navigation, and answer() parses the script the app evaluates in
 * reply, matching it by callbackId. The test checks that the bridge script is injected, that
 * getUserInfo and the default handler both answer with the stored user, that gotoPage moves the
 * main screen to tab 3, and that a download opens an ACTION_VIEW intent.
 */
package com.solladex.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.solladex.app.R;
import com.solladex.app.ui.activity.BrowserActivity;
import com.solladex.app.ui.activity.MainTabUserActivity;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.util.JsonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The page's calls over the JS bridge, sent as the page sends them: x5bridge://message?data=JSON. */
public class BridgeTest extends WebTestCase {

    @Test
    public void thePageGetsTheUserOpensTheRankTabAndDownloads() throws Exception {
        loginAs("1001");
        // The main screen is built first so that gotoPage has a pager to move.
        ActivityController<MainTabUserActivity> main = Robolectric.buildActivity(MainTabUserActivity.class).setup();
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(app(), BrowserActivity.class).putExtra("url", server.getBaseUrl() + "pages/MALL.html")).setup();
        WebView view = systemView(controller.get());
        loadPage(controller.get());
        // Once the page loads, the app evaluates the bridge setup script, which defines
        // WebViewJavascriptBridge.
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge = {"));

        // Serialized with the same JsonUtil, so the stored user and the bridge answer can be
        // compared as strings.
        String stored = JsonUtil.toStringFromEntity(MMkvHelper.getInstance().getUserInfo());
        String user = answer(view, "{\"handlerName\":\"getUserInfo\",\"data\":\"\",\"callbackId\":\"cb_1\"}", "cb_1");
        assertEquals(stored, user);
        assertEquals("张三", new JSONObject(user).getString("actName"));
        // a message without a handler name goes to the default handler, which also answers with the user
        assertEquals(stored, answer(view, "{\"data\":\"hello\",\"callbackId\":\"cb_2\"}", "cb_2"));

        send(view, "{\"handlerName\":\"gotoPage\",\"data\":\"unit\"}");
        ViewPager pager = main.get().findViewById(R.id.vp_main_pager);
        await(() -> pager.getCurrentItem() == 3);

        String file = server.getBaseUrl() + "files/app.apk";
        // The arguments are the URL, user agent, content disposition, MIME type and length.
        shadowOf(view).getDownloadListener().onDownloadStart(file, "Mozilla", "", "application/vnd.android.package-archive", 1024);
        Intent download = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(file), download.getData());

        controller.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** The page sends a message: its frame navigates to the bridge URL, which the view's client takes. */
    static void send(WebView view, String json) {
        // Uri.encode percent-encodes the JSON so braces and quotes survive in the query. A true
        // return means the client consumed the URL instead of loading it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "x5bridge://message?data=" + Uri.encode(json)));
    }

    /** Sends a message and returns the responseData the app hands back to the page for this callback. */
    static String answer(WebView view, String json, String callbackId) throws Exception {
        send(view, json);
        String script = shadowOf(view).getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(script, script.startsWith(prefix));
        // The argument is what remains after the prefix and the last two characters. Wrapping it
        // as the value of m lets JSONObject read it as a JSON value and undo a quoted string's
        // escaping.
        String message = new JSONObject("{\"m\":" + script.substring(prefix.length(), script.length() - 2) + "}").getString("m");
        JSONObject response = new JSONObject(message);
        // The reply must carry back the same id the request sent.
        assertEquals(callbackId, response.getString("responseId"));
        return response.getString("responseData");
    }
}
