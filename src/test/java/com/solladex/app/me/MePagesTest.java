/*
 * Walks through the me tab for a person account and for a unit account. Each test opens the tab on
 * the main pager and waits for the server's menu to fill the list. It then checks the shown fields
 * and clicks each entry, asserting which screen or URL it starts. openMeTab is shared with
 * AccountTest. clickItem drains the main looper both before and after the click, so the list has
 * laid out its holders and the click's effects have run.
 */
package com.solladex.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solladex.app.R;
import com.solladex.app.ui.activity.AboutActivity;
import com.solladex.app.ui.activity.BrowserActivity;
import com.solladex.app.ui.activity.HelpActivity;
import com.solladex.app.ui.activity.LowCartonListActivity;
import com.solladex.app.ui.activity.MainTabUnitActivity;
import com.solladex.app.ui.activity.MainTabUserActivity;
import com.solladex.app.ui.activity.PasswordResetActivity;
import com.solladex.app.ui.activity.PersonalDataActivity;
import com.solladex.app.ui.activity.SettingActivity;
import com.solladex.app.ui.activity.SettingStepActivity;
import com.solladex.app.ui.fragment.MeFragment;
import com.solladex.app.ui.fragment.MeUnitFragment;
import com.solladex.app.widget.bridge.X5BridgeWebView;
import com.solladex.base.cache.MMkvHelper;

import org.junit.Test;

public class MePagesTest extends MeTestCase {

    @Test
    public void personMePageShowsTheUserAndOpensItsEntries() throws Exception {
        loginAs("1001");
        MainTabUserActivity main = open(MainTabUserActivity.class);
        View me = openMeTab(main);
        RecyclerView menu = me.findViewById(R.id.recycler);
        // The menu comes from the server asynchronously; this person account gets 3 entries.
        await(() -> menu.getAdapter().getItemCount() == 3);
        assertEquals("张三", text(me, R.id.tv_person_name));
        assertEquals("南昌市生态环境局", text(me, R.id.tv_person_unit));

        // 下拉刷新取服务器上的用户
        settle();
        synchronized (server.store()) {
            // The coin count is changed on the server before the pull-to-refresh, so 777 appearing
            // in both the label and the cached user proves the refresh fetched and stored the
            // user.
            server.store().account("1001").greenCoin = 777;
        }
        SmartRefreshLayout refresh = me.findViewById(R.id.rl_refresh);
        refresh.autoRefresh();
        await(() -> text(me, R.id.person_coin).equals("777"));
        assertEquals(777, MMkvHelper.getInstance().getUserInfo().getGreenCoin());
        // a refresh that fails ends too
        unreachable(refresh::autoRefresh);
        // A second autoRefresh returning true means the failed refresh has ended and the layout
        // accepts a new one.
        assertTrue(refresh.autoRefresh());
        settle();

        // 服务器给的菜单：LowCarbon 打开原生列表，其余打开网页
        clickItem(menu, 0);
        // Entry 0 is the LowCarbon item and opens the native list; entry 1 opens a page URL built
        // from the server base URL and the page name.
        assertEquals(LowCartonListActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        clickItem(menu, 1);
        assertEquals(server.getBaseUrl() + "pages/MY_COIN.html", nextStartedActivity().getStringExtra("url"));

        click(me, R.id.person_certificate);
        Intent browser = nextStartedActivity();
        // The certificate is a local asset page, and name, title and identity travel as its query
        // parameters; opening it in BrowserActivity checks that the web view loads exactly that
        // URL.
        Uri certificate = Uri.parse(browser.getStringExtra("url"));
        assertEquals("/android_asset/certificate.html", certificate.getPath());
        assertEquals("张三", certificate.getQueryParameter("name"));
        assertEquals("低碳先锋", certificate.getQueryParameter("call"));
        assertEquals("同志", certificate.getQueryParameter("identity"));
        X5BridgeWebView page = open(BrowserActivity.class, browser).findViewById(R.id.wv_browser_view);
        assertEquals(certificate.toString(), page.getUrl());

        // 地铁授权
        assertEquals("未认证", text(me, R.id.person_subway));
        click(me, R.id.person_subway);
        clickDialog(R.id.tv_dialog_confirm);
        await(() -> "已认证".equals(text(me, R.id.person_subway)));
        // After confirming, the label turns authorised and the server records isAuth as 3.
        assertEquals(3, server.store().account("1001").isAuth);

        assertOpens(me, R.id.person_setting, SettingActivity.class);
        assertOpens(me, R.id.person_step, SettingStepActivity.class);
        assertOpens(me, R.id.person_userinfo, PersonalDataActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_main_pager);
        // The rank view switches the pager to index 3; the coin view below switches it back to 0.
        click(me, R.id.rank_view);
        assertEquals(3, pager.getCurrentItem());
        // back on the me tab, the cached user is the authorised one
        openMeTab(main);
        assertEquals("已认证", text(me, R.id.person_subway));
        click(me, R.id.coin_view);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void unitMePageShowsTheUnitAndOpensItsEntries() {
        loginAs("1101");
        MainTabUnitActivity main = open(MainTabUnitActivity.class);
        View me = openMeTab(main);
        RecyclerView menu = me.findViewById(R.id.recycler);
        // The unit account gets 2 menu entries and shows the unit's name, coins, total and rank.
        await(() -> menu.getAdapter().getItemCount() == 2);
        assertEquals("南昌市生态环境局", text(me, R.id.tv_person_name));
        assertEquals("300", text(me, R.id.person_coin));
        assertEquals("3", text(me, R.id.person_total_coin));
        assertEquals("1", text(me, R.id.person_rank));

        clickItem(menu, 0);
        assertEquals(server.getBaseUrl() + "pages/UNIT_REPORT.html", nextStartedActivity().getStringExtra("url"));
        click(me, R.id.person_certificate);
        // The same certificate page marks a unit through the identity parameter.
        assertEquals("单位", Uri.parse(nextStartedActivity().getStringExtra("url")).getQueryParameter("identity"));
        assertOpens(me, R.id.person_help, HelpActivity.class);
        assertOpens(me, R.id.person_about, AboutActivity.class);
        assertOpens(me, R.id.person_pwd, PasswordResetActivity.class);
        assertOpens(me, R.id.fl_person_data_avatar, PersonalDataActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_main_pager);
        click(me, R.id.rank_view);
        assertEquals(3, pager.getCurrentItem());
        click(me, R.id.total_view);
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Index 4 is the me page in both main activities; setCurrentItem runs without animation and
     * the looper is drained so the fragment is attached before its view is read. Tests also pass a
     * MainTabUnitActivity, so that class is a subtype of MainTabUserActivity.
     */
    static View openMeTab(MainTabUserActivity activity) {
        ((ViewPager) activity.findViewById(R.id.vp_main_pager)).setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment || f instanceof MeUnitFragment) return f.getView();
        }
        // Fails the test when neither me fragment is attached.
        throw new AssertionError("no me page");
    }

    private static void clickItem(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // the idle before it prevents.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
