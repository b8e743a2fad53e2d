/*
 * Covers the unit home screen: the default-password warning shown on open, the records list, the
 * service tiles and the pages they open, a refresh, and the weather for a city stored in MMKV.
 * That weather stays in place when the stored city is one the server does not know.
 */
package com.solladex.app.home;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solladex.app.R;
import com.solladex.app.ui.activity.LowCartonUploadActivity;
import com.solladex.app.ui.activity.PasswordResetActivity;
import com.solladex.app.ui.activity.StrategyActivity;
import com.solladex.app.ui.fragment.HomeUnitFragment;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiManager;
import com.solladex.base.cache.MMkvHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UnitHomeTest extends MainScreenTestCase {

    @Test
    public void unitHomeShowsItsRecordsAndPagesAndWarnsOfTheDefaultPassword() {
        open("1101");
        // Account 1101 still has the default password, so opening the main screen shows this
        // warning before anything else is checked.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("您的密码存在风险，请及时修改", ((TextView) warning.findViewById(R.id.tv_dialog_message)).getText().toString());
        click(warning.findViewById(R.id.tv_dialog_confirm));
        assertEquals(PasswordResetActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        View home = page(HomeUnitFragment.class);
        // Two record rows and three service tiles mean both lists have loaded.
        await(() -> rows(home, R.id.new_dynamic_list) == 2 && rows(home, R.id.serve_list) == 3);
        assertEquals("1500", text(home, R.id.coin_total));
        assertEquals("1280", text(home, R.id.staff_contribution));
        assertEquals("张三", text(list(home, R.id.new_dynamic_list).getChildAt(0), R.id.user_title));
        assertEquals("3 个", text(list(home, R.id.new_dynamic_list).getChildAt(0), R.id.user_coin_num));
        click(list(home, R.id.serve_list).getChildAt(0));
        Intent upload = nextStartedActivity();
        assertEquals(LowCartonUploadActivity.class.getName(), upload.getComponent().getClassName());
        // The unit's tile at index 0 passes 2004 as its type extra, where the person's second tile
        // passes 1004.
        assertEquals("2004", upload.getStringExtra("type"));
        click(home.findViewById(R.id.new_lv_detail_img));
        Intent detail = nextStartedActivity();
        assertEquals(StrategyActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pageUrl("UNIT_DETAIL"), detail.getStringExtra("url"));
        click(home.findViewById(R.id.new_strategy_img));
        assertEquals(pageUrl("UNIT_STRATEGY"), nextStartedActivity().getStringExtra("url"));

        synchronized (store()) {
            // Unit coins are read from historyBlueCoin, not historyCoin. Moving it from 1500 to
            // 1600 is therefore what the refresh must show.
            store().account("1101").historyBlueCoin = 1600;
        }
        ((SmartRefreshLayout) home.findViewById(R.id.rl_refresh)).autoRefresh();
        await(() -> "1600".equals(text(home, R.id.coin_total)));
    }

    @Test
    public void theUnitHomeLoadsTheStoredCitysWeatherAndKeepsItForAnUnknownCity() {
        // The city is written before open, so the first weather load already uses it.
        MMkvHelper.getInstance().getMMkv().encode("sp_city", "九江市");
        open("1102");
        View home = page(HomeUnitFragment.class);
        await(() -> "九江市".equals(text(home, R.id.weaher_location)));
        assertEquals("24°", text(home, R.id.tv_temper));
        assertEquals("多云", text(home, R.id.weather_tv));

        MMkvHelper.getInstance().getMMkv().encode("sp_city", "火星");
        // After an unknown city is stored, the test posts 5007 to the shared GlobalHandler. The
        // checks below expect the previous city and temperature to remain.
        HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5007);
        settle();
        assertEquals("九江市", text(home, R.id.weaher_location));
        assertEquals("24°", text(home, R.id.tv_temper));
    }
}
