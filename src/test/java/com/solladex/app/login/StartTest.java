/*
 * Drives the splash screen under Robolectric against the local test server, then checks which
 * screen it starts next and what it caches. Each test grants the runtime permissions and launches
 * SplashActivity. It then waits for a dialog or for asynchronous replies and asserts on the next
 * started activity and on the MMKV cache. The later-launch tests first clear the first-launch flag
 * and the server's announcements. This skips the agreement dialog and the ad, so routing depends
 * only on the stored user or the deep link. Deep-link tests first resolve the link through the
 * package manager before passing it to the splash screen.
 */
package com.solladex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.solladex.app.R;
import com.solladex.app.ui.activity.BrowserActivity;
import com.solladex.app.ui.activity.LoginActivity;
import com.solladex.app.ui.activity.MainTabUnitActivity;
import com.solladex.app.ui.activity.MainTabUserActivity;
import com.solladex.app.ui.activity.RegisterActivity;
import com.solladex.app.ui.activity.SplashActivity;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.constant.BConstants;
import com.solladex.base.http.response.PageInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends LoginTestCase {

    /**
     * Grants the storage and location permissions up front so the splash screen never stops at a
     * permission prompt; the intent, even null, is passed on to open unchanged.
     */
    private SplashActivity launch(Intent intent) {
        shadowOf(app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        return open(SplashActivity.class, intent);
    }

    /** Later launches: the first-launch dialog was confirmed before, and no ad is on. */
    private SplashActivity relaunch(Intent intent) {
        // Written before launch so the stored value is already in place when the splash screen
        // starts.
        MMkvHelper.getInstance().getMMkv().encode("is_first", false);
        // The store is locked while edited, as every test here does, because the server answers
        // requests on other threads; an empty announcement list means no ad is offered.
        synchronized (server.store()) {
            server.store().announces.clear();
        }
        return launch(intent);
    }

    /**
     * Only a dialog still on screen counts, so an await condition cannot pass on a dialog that has
     * already been dismissed.
     */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void firstLaunchShowsTheAgreementsThenTheAdCountsDownToLogin() {
        SplashActivity splash = launch(null);
        // 三个请求并行：等到广告的回复也已处理
        await(() -> dialog() != null && splash.findViewById(R.id.iv_splash_ad).hasOnClickListeners());
        // Both page-config lists from the server are cached by this point; the expected sizes
        // follow the test server's page data and must change with it.
        assertEquals(4, MMkvHelper.getInstance().getTList(BConstants.CARTON_INFO, PageInfo.class).size());
        assertEquals(9, MMkvHelper.getInstance().getTList(BConstants.PAGE_INFO, PageInfo.class).size());

        TextView message = dialog().findViewById(R.id.tv_dialog_message);
        Spanned text = (Spanned) message.getText();
        // Each pair is the link text to find in the agreement message and the page name the
        // browser URL must contain.
        String[][] links = {{"产品用户协议", "USER_PROTOCOLS"}, {"产品隐私政策", "PRIVACY_PROTOCOLS"}};
        for (String[] link : links) {
            // The span covering the first character of the link text is the one a tap on that word
            // fires.
            int at = text.toString().indexOf(link[0]);
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(message);
            Intent browser = nextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), className(browser));
            // The URL sits somewhere in the extras, so the bundle's string form is searched rather
            // than a specific key.
            assertTrue(browser.getExtras().toString().contains(server.getBaseUrl() + "pages/" + link[1] + ".html"));
        }

        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // 没有登录过：以游客继续，先显示广告和倒计时
        TextView skip = splash.findViewById(R.id.cv_countdown);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_splash_ad).getVisibility());
        // The countdown starts at 3 seconds and ticks each second: after 1000 ms the label reads
        // 2, and nothing has been started yet.
        assertEquals("跳过 3 秒", skip.getText().toString());
        idleFor(1000);
        assertEquals("跳过 2 秒", skip.getText().toString());
        assertNull(nextStartedActivity());
        // A further 2100 ms brings the total to 3100 ms, just past the 3-second countdown, so
        // login opens and the splash screen finishes.
        idleFor(2100);
        assertEquals(LoginActivity.class.getName(), className(nextStartedActivity()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancellingTheFirstLaunchDialogClosesTheApp() {
        SplashActivity splash = launch(null);
        await(() -> dialog() != null);
        // Cancelling the agreement finishes the splash screen without starting any other screen.
        dialog().findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextStartedActivity());
    }

    @Test
    public void aStoredUserIsRefreshedAndWithoutAnAdGoesStraightHome() {
        loginAs("1101");
        synchronized (server.store()) {
            // The server's name is changed after login, so finding it in the cache later proves
            // the splash screen refreshed the stored user.
            server.store().account("1101").actName = "南昌市生态环境局机关";
        }
        SplashActivity splash = relaunch(null);
        // The stored unit account routes to the unit home; with no announcements the ad container
        // stays gone.
        assertEquals(MainTabUnitActivity.class.getName(), className(awaitStarted()));
        assertEquals("南昌市生态环境局机关", MMkvHelper.getInstance().getUserInfo().getActName());
        assertEquals(View.GONE, splash.findViewById(R.id.rl_splash_ad).getVisibility());
    }

    @Test
    public void aFailedPageConfigShowsTheErrorWhoseConfirmClosesTheApp() {
        // With the server stopped, the page-config request fails and the error dialog is what the
        // test waits for.
        server.stop();
        SplashActivity splash = launch(null);
        await(() -> dialog() != null);
        assertEquals("获取系统参数错误，请检查网络", ((TextView) dialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(splash.isFinishing());
    }

    // ---------- deep link ----------

    private SplashActivity deepLink(String token) {
        // An ACTION_VIEW intent on the app's custom scheme, with type sjg and the given token, as
        // another app would send it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rendalio://login?type=sjg&token=" + token));
        // Resolving the link proves that the manifest's intent filter routes this scheme to the
        // splash screen.
        assertEquals(SplashActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        return relaunch(link);
    }

    @Test
    public void aKnownDeepLinkTokenLogsTheUserIn() {
        // The server knows this token as account 1001, a person account, so the user home opens
        // and that user is cached.
        deepLink("sjg-token-1001");
        assertEquals(MainTabUserActivity.class.getName(), className(awaitStarted()));
        assertEquals("1001", MMkvHelper.getInstance().getUserInfo().getActId());
    }

    @Test
    public void anUnregisteredDeepLinkTokenOpensRegisterInSjgMode() {
        // An unknown token leads to registration with type sjg passed on as an extra, together
        // with a toast, and no user is cached.
        deepLink("sjg-token-new");
        Intent next = awaitStarted();
        assertEquals(RegisterActivity.class.getName(), className(next));
        assertEquals("sjg", next.getStringExtra("type"));
        assertEquals("账号未注册，请先注册", ShadowToast.getTextOfLatestToast());
        assertNull(MMkvHelper.getInstance().getUserInfo());
    }

    @Test
    public void aLinkOfAnotherTypeGoesOnWithTheStoredUser() {
        loginAs("1001");
        // A link with another type is not treated as a token login, so the splash screen continues
        // with stored user 1001.
        relaunch(new Intent(Intent.ACTION_VIEW, Uri.parse("rendalio://login?type=other")));
        assertEquals(MainTabUserActivity.class.getName(), className(awaitStarted()));
    }

    @Test
    public void aBadDeepLinkTokenGoesToLogin() {
        // A rejected token goes to login, finishes the splash screen and leaves no user cached.
        SplashActivity splash = deepLink("no-such-token");
        assertEquals(LoginActivity.class.getName(), className(awaitStarted()));
        assertTrue(splash.isFinishing());
        assertNull(MMkvHelper.getInstance().getUserInfo());
    }
}
