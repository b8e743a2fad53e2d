/*
 * Drives the app's in-app web pages end to end in Robolectric. Each test logs in and caches the
 * backend's page lists with cachePages, opens a screen, and takes the intent it started from
 * nextStartedActivity. It then builds the target activity from that intent itself. Pages load from
 * the test server's base URL, but the web engine does not run here, so loadPage fetches the HTML
 * and replays the load callbacks. Meanwhile the WebView shadow records loads, reloads and back
 * steps for the assertions. The last test checks Go2Util.updateBundle's parsing on its own.
 */
package com.solladex.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.solladex.app.R;
import com.solladex.app.ui.activity.BrowserActivity;
import com.solladex.app.ui.activity.MainTabUserActivity;
import com.solladex.app.ui.activity.SettingActivity;
import com.solladex.app.ui.activity.StrategyActivity;
import com.solladex.app.util.Go2Util;
import com.solladex.app.widget.HintLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WebPagesTest extends WebTestCase {

    @Test
    public void aProtocolFromSettingsShowsTheServedPageAndItsTitleRetriesAfterAnErrorAndGoesBackInHistory() throws Exception {
        loginAs("1001");
        cachePages();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.sb_user_agreement).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric only records the started intent, so the browser is built here from that same
        // intent to see what it does with it.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView view = systemView(browser);
        String url = server.getBaseUrl() + "pages/USER_PROTOCOLS.html";
        // The agreement row leads to the page whose code is USER_PROTOCOLS, which the test server
        // serves as pages/<code>.html.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // Nothing is fetched until loadPage plays the engine; the welcome text proves the served
        // body and not just the URL.
        assertTrue(loadPage(browser).contains("欢迎使用本应用"));
        // The title bar is reached as the first child of the close button's parent. Its text comes
        // from the page's <title>, which loadPage passes to onReceivedTitle.
        assertEquals("产品用户协议", ((TitleBar) ((ViewGroup) browser.findViewById(R.id.iv_close).getParent()).getChildAt(0)).getTitle().toString());
        // After onPageFinished the progress bar is gone, and with no error reported yet the hint
        // layout stays hidden.
        assertEquals(View.GONE, browser.findViewById(R.id.pb_browser_progress).getVisibility());
        HintLayout hint = browser.findViewById(R.id.hl_browser_hint);
        assertFalse(hint.isShow());

        // a failed load shows the error view, whose click reloads the page
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_CONNECTION_REFUSED", url);
        // Polls until the hint shows instead of asserting right after onReceivedError.
        await(hint::isShow);
        TextView hintText = hint.findViewById(R.id.tv_hint_text);
        assertEquals("加载失败，请点击重试", hintText.getText().toString());
        ((View) hintText.getParent()).performClick();
        // Clicking the hint's container, the text's parent, makes the view reload once. The reload
        // itself fetches nothing, so loadPage replays a successful load and the hint must hide
        // again.
        assertEquals(1, shadowOf(view).getReloadInvocations());
        loadPage(browser);
        assertFalse(hint.isShow());

        // back goes back in the page history (the page, then a link followed from it) first, then closes the page
        shadowOf(view).pushEntryToHistory(url);
        // With two history entries the shadow can go back once. The first back press goes back to
        // the protocol page, leaving the activity open with nothing started. With no earlier entry
        // left, the second press finishes it.
        shadowOf(view).pushEntryToHistory(server.getBaseUrl() + "pages/PRIVACY_PROTOCOLS.html");
        browser.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(browser.isFinishing());
        assertNull(nextStartedActivity());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
        // the page was the last one of its task (opened from outside): the home screen opens as it closes
        assertEquals(MainTabUserActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutANetworkNoPageOpens() {
        loginAs("1001");
        cachePages();
        // A null active network means no connection, so clicking the privacy row starts nothing
        // and only shows the common_network toast.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.sb_private_agreement).performClick();
        assertNull(nextStartedActivity());
        assertEquals(app().getString(R.string.common_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void strategyAndCartonPagesOpenTheUrlOfTheirCode() {
        loginAs("1001");
        cachePages();
        SettingActivity from = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The strategy page opens its own activity, which loads pages/STRATEGY.html itself, while
        // a carton page opens the general browser with the URL passed in the "url" extra.
        Go2Util.gotoStrategyPage(from, "STRATEGY");
        Intent intent = nextStartedActivity();
        assertEquals(StrategyActivity.class.getName(), intent.getComponent().getClassName());
        StrategyActivity strategy = Robolectric.buildActivity(StrategyActivity.class, intent).setup().get();
        assertEquals(server.getBaseUrl() + "pages/STRATEGY.html", shadowOf(systemView(strategy)).getLastLoadedUrl());

        Go2Util.gotoCartonPage(from, "SPECIAL_HOT");
        intent = nextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "pages/SPECIAL_HOT.html", intent.getStringExtra("url"));
    }

    @Test
    public void goToAnUnknownCodeOpensNothing() {
        cachePages();
        // The page lists are cached but hold no page of this code, so goTo starts nothing; no
        // login is needed for this check.
        Go2Util.goTo(app(), "NO_SUCH_PAGE");
        assertNull(nextStartedActivity());
    }

    @Test
    public void updateBundleReadsAnIdAPairOrSeveralPairs() {
        // A value without '=' is taken as the id, and a null bundle still yields a bundle to read
        // from.
        assertEquals("gh_abc", Go2Util.updateBundle("gh_abc", null).getString("id"));
        assertEquals("gh_abc", Go2Util.updateBundle("id=gh_abc", null).getString("id"));
        // Of the pieces between the & signs (id=gh_abc, an empty one from &&, path=pages/index,
        // empty= and flag), only the two with both a name and a value end up in the bundle, hence
        // size 2.
        Bundle bundle = Go2Util.updateBundle("id=gh_abc&&path=pages/index&empty=&flag", new Bundle());
        assertEquals("gh_abc", bundle.getString("id"));
        assertEquals("pages/index", bundle.getString("path"));
        assertEquals(2, bundle.size());
    }
}
