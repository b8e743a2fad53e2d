/*
 * Checks the ranking tab for a person and for a unit. Each test pads the store with extra
 * accounts, opens the main screen for a seeded account and reads the fragment of the first tab.
 * The list's first row is a header with the top three and the viewer's own rank, and the adapter
 * items after it start at rank 4. Paging is driven through the refresh layout, including one
 * load-more made while the server cannot be reached.
 */
package com.solladex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.solladex.app.R;
import com.solladex.app.ui.fragment.CompanyRankFragment;
import com.solladex.app.ui.fragment.PersonRankFragment;
import com.solladex.app.ui.fragment.RankFragment;
import com.solladex.app.widget.HintLayout;
import com.solladex.base.http.response.RankInfo;
import com.solladex.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class RankingsTest extends MainScreenTestCase {

    /** Adds accounts of the type behind the seeded ones, in the unit of the persons. */
    private void addAccounts(int type, int count) {
        synchronized (store()) {
            for (int i = 0; i < count; i++) {
                Store.Account a = new Store.Account();
                a.actId = "9" + type + i;
                a.type = type;
                a.actName = "新账号" + i;
                a.unitId = type == 1 ? "2001" : "99" + i;
                store().accounts.add(a);
            }
        }
    }

    @Test
    public void aPersonSeesThePersonalRankingFirstWithTheTopThreeAndTheirOwnRank() throws Exception {
        addAccounts(1, 18);
        open("1004");
        View rank = page(RankFragment.class);
        assertEquals("个人", ((CommonTabLayout) rank.findViewById(R.id.tl_home_tab)).getTitleView(0).getText().toString());
        View persons = page(PersonRankFragment.class);
        // 1 + 17 is the header row plus the 17 rows the first page shows.
        await(() -> rows(persons, R.id.rv_list) == 1 + 17);
        RecyclerView list = list(persons, R.id.rv_list);
        assertEquals("张三", text(list.getChildAt(0), R.id.one_name));
        assertEquals("赵六", text(list.getChildAt(0), R.id.three_name));
        assertEquals("我的排名是第 3 位", text(list.getChildAt(0), R.id.rank_user_num));
        // the list goes on after the top three
        RankInfo fourth = (RankInfo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0);
        assertEquals("钱七", fourth.getActName());
        assertEquals(4, fourth.getRank());

        // a load-more that fails ends, and the next one asks for the same page
        SmartRefreshLayout refresh = persons.findViewById(R.id.rl_refresh);
        unreachable(refresh::autoLoadMore);
        assertTrue(refresh.autoLoadMore());
        // The retried load-more adds two rows, taking the count from 17 to 19 after the header.
        await(() -> rows(persons, R.id.rv_list) == 1 + 19);
    }

    @Test
    public void aUnitSeesTheUnitRankingFirstWithTheTopThreeAndItsOwnRank() throws Exception {
        addAccounts(2, 18);
        open("1102");
        View rank = page(RankFragment.class);
        assertEquals("单位", ((CommonTabLayout) rank.findViewById(R.id.tl_home_tab)).getTitleView(0).getText().toString());
        // The unit tab is at index 0 and is selected, so a unit lands on the unit ranking first.
        assertEquals(0, ((ViewPager) rank.findViewById(R.id.vp_home_pager)).getCurrentItem());
        View units = page(CompanyRankFragment.class);
        await(() -> rows(units, R.id.rv_list) == 1 + 17);
        RecyclerView list = list(units, R.id.rv_list);
        assertEquals("南昌市生态环境局", text(list.getChildAt(0), R.id.one_name));
        assertEquals("1200", text(list.getChildAt(0), R.id.two_coin));
        assertEquals("单位排名是第 2 位", text(list.getChildAt(0), R.id.rank_user_num));

        SmartRefreshLayout refresh = units.findViewById(R.id.rl_refresh);
        unreachable(refresh::autoLoadMore);
        assertTrue(refresh.autoLoadMore());
        // Here the retried load-more adds one row, from 17 to 18.
        await(() -> rows(units, R.id.rv_list) == 1 + 18);

        // a refresh that finds no units shows the empty hint, and the next refresh still runs
        synchronized (store()) {
            // Removing every type 2 account leaves the next unit refresh with nothing to show.
            store().accounts.removeIf(a -> a.type == 2);
        }
        refresh.autoRefresh();
        await(((HintLayout) units.findViewById(R.id.hl_status_hint))::isShow);
        // autoRefresh returns true only when the layout can start a new refresh, so the empty
        // result must have ended the previous one.
        assertTrue(refresh.autoRefresh());
    }
}
