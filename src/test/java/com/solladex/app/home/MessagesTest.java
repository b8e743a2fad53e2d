/*
 * Tests of the message tab for account 1001. They check that the announcement list and the unread
 * badge follow the server, that both the announcement and notice lists page on and refresh, that
 * empty lists show the empty hint, and that a refresh failing on a stopped server shows a toast
 * and keeps the rows already shown. The store is changed under its lock, before open or before a
 * refresh, so each screen loads the intended data.
 */
package com.solladex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.solladex.app.R;
import com.solladex.app.ui.activity.AnnouncementDetailActivity;
import com.solladex.app.ui.fragment.AnnouncementFragment;
import com.solladex.app.ui.fragment.MessageFragment;
import com.solladex.app.ui.fragment.NoticeFragment;
import com.solladex.app.widget.HintLayout;
import com.solladex.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashSet;

public class MessagesTest extends MainScreenTestCase {

    @Test
    public void readingAnAnnouncementOpensItMarksItReadAndLowersTheBadge() {
        open("1001");
        View announcements = page(AnnouncementFragment.class);
        MsgView badge = ((CommonTabLayout) page(MessageFragment.class).findViewById(R.id.tl_home_tab)).getMsgView(0);
        // The three seeded announcements and the badge load separately, so both are awaited.
        await(() -> rows(announcements, R.id.rv_list) == 3 && badge.getVisibility() == View.VISIBLE);
        // 5001 and 5003 are unread by 张三
        assertEquals("2", badge.getText().toString());
        assertEquals("碳币商城上线", text(list(announcements, R.id.rv_list).getChildAt(0), R.id.annou_title));

        // Tapping the first announcement opens its detail and reports it read to the server.
        click(list(announcements, R.id.rv_list).getChildAt(0));
        Intent intent = nextStartedActivity();
        assertEquals(AnnouncementDetailActivity.class.getName(), intent.getComponent().getClassName());
        await(() -> store().notices.get(0).readBy.contains("1001"));
        // Once the server records the read, the badge drops from 2 to 1.
        assertEquals("1", badge.getText().toString());
        ActivityController<AnnouncementDetailActivity> detail = Robolectric.buildActivity(AnnouncementDetailActivity.class, intent).setup();
        // The detail's title is looked up from the window's decor view.
        assertEquals("碳币商城上线", text(detail.get().getWindow().getDecorView(), R.id.notice_title));
        detail.pause().stop().destroy();
    }

    @Test
    public void bothListsPageOnAndTheNoticesRefresh() throws Exception {
        synchronized (store()) {
            // Adds 20 old announcements and 20 old messages (createTime 1 to 20) beside the three
            // seeded ones of each, so each list has 23: a first page of 20 and a second page of 3.
            for (int i = 0; i < 20; i++) {
                Store.Notice n = new Store.Notice();
                n.noticeId = "70" + i;
                n.noticeTitle = "公告" + i;
                n.createTime = 1L + i;
                n.readBy = new LinkedHashSet<>();
                store().notices.add(n);
                Store.Message m = new Store.Message();
                m.noticeId = "71" + i;
                m.msgTitleType = "通知" + i;
                m.createTime = 1L + i;
                m.readBy = new LinkedHashSet<>();
                store().messages.add(m);
            }
        }
        open("1001");
        View announcements = page(AnnouncementFragment.class);
        View notices = page(NoticeFragment.class);
        await(() -> rows(announcements, R.id.rv_list) == 20 && rows(notices, R.id.rv_list) == 20);
        // a load-more that fails ends, and the next one asks for the same page
        SmartRefreshLayout moreAnnouncements = announcements.findViewById(R.id.rl_refresh);
        SmartRefreshLayout moreNotices = notices.findViewById(R.id.rl_refresh);
        // Both first load-mores are made to fail; true from the retries shows they ended, and 23
        // rows shows each retry asked for page 2 again.
        unreachable(moreAnnouncements::autoLoadMore);
        unreachable(moreNotices::autoLoadMore);
        assertTrue(moreAnnouncements.autoLoadMore());
        assertTrue(moreNotices.autoLoadMore());
        await(() -> rows(announcements, R.id.rv_list) == 23 && rows(notices, R.id.rv_list) == 23);

        synchronized (store()) {
            // Removing a message and refreshing reloads page 1, back to 20 rows, with 审核通知 first.
            store().messages.remove(0);
        }
        ((SmartRefreshLayout) notices.findViewById(R.id.rl_refresh)).autoRefresh();
        await(() -> rows(notices, R.id.rv_list) == 20);
        assertEquals("审核通知", text(list(notices, R.id.rv_list).getChildAt(0), R.id.notice_title));
    }

    @Test
    public void emptyListsShowTheEmptyHint() {
        synchronized (store()) {
            store().notices.clear();
            store().messages.clear();
        }
        open("1001");
        HintLayout announcements = page(AnnouncementFragment.class).findViewById(R.id.hl_status_hint);
        HintLayout notices = page(NoticeFragment.class).findViewById(R.id.hl_status_hint);
        // With both lists cleared, each fragment shows its empty hint with the 暂无数据 text.
        await(() -> announcements.isShow() && notices.isShow());
        assertEquals("暂无数据", text(announcements, R.id.tv_hint_text));
        assertEquals("暂无数据", text(notices, R.id.tv_hint_text));
    }

    @Test
    public void aFailedRefreshShowsWhyAndEndsTheRefresh() {
        open("1001");
        View notices = page(NoticeFragment.class);
        await(() -> rows(notices, R.id.rv_list) == 3);
        // With the server stopped, the refresh fails; the failure text appears as a toast and the
        // three rows already shown stay.
        server.stop();
        SmartRefreshLayout refresh = notices.findViewById(R.id.rl_refresh);
        refresh.autoRefresh();
        await(() -> "服务器连接失败，请稍后再试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, rows(notices, R.id.rv_list));
    }
}
