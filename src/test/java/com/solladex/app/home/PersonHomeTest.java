/*
 * Drives the person home screen through the shared main-screen helpers. Each test seeds state in
 * MMKV or in the server's store, opens the main screen for a seeded account, then checks what the
 * home fragment draws and which screen each tap starts. Store changes are made while holding the
 * store's lock, because the store is shared with the server side of the test. A refresh or a wait
 * must then show those changes.
 */
package com.solladex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solladex.app.R;
import com.solladex.app.ui.activity.BrowserActivity;
import com.solladex.app.ui.activity.LowCartonUploadActivity;
import com.solladex.app.ui.fragment.HomeUserFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solladex.base.cache.MMkvHelper;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PersonHomeTest extends MainScreenTestCase {

    @Test
    public void personHomeShowsTheUserAndOpensItsEntries() {
        // the step counter has counted more than the server knows of
        MMKV.mmkvWithID("hi_step", MMKV.MULTI_PROCESS_MODE).encode("show_step", 4000);
        open("1001");
        View home = page(HomeUserFragment.class);
        // All three conditions must hold together: one dynamic row, four service tiles and the
        // weather city. The checks below therefore run only after every load the page started has
        // answered.
        await(() -> rows(home, R.id.new_dynamic_list) == 1 && rows(home, R.id.serve_list) == 4
                && "南昌市".equals(text(home, R.id.weaher_location)));
        assertEquals("张三", text(home, R.id.user_name));
        assertEquals("560", text(home, R.id.coin_total));
        assertEquals("26°", text(home, R.id.tv_temper));
        assertEquals("晴", text(home, R.id.weather_tv));
        assertEquals("4000", text(home, R.id.unit_user_step));
        Spanned today = (Spanned) ((TextView) home.findViewById(R.id.user_today_num)).getText();
        assertEquals("今日获取绿币数为 15 个", today.toString());
        // Takes the first colour span in the line. The next assertion checks that this span covers
        // exactly the number 15 and none of the words around it.
        ForegroundColorSpan span = today.getSpans(0, today.length(), ForegroundColorSpan.class)[0];
        assertEquals("15", today.subSequence(today.getSpanStart(span), today.getSpanEnd(span)).toString());
        assertEquals("垃圾分类", text(list(home, R.id.new_dynamic_list).getChildAt(0), R.id.user_title));
        assertEquals("低碳科普", text(home, R.id.iv_green_science_popularization_name));

        // a service tile opens the upload of its behaviour
        click(list(home, R.id.serve_list).getChildAt(1));
        Intent upload = nextStartedActivity();
        assertEquals(LowCartonUploadActivity.class.getName(), upload.getComponent().getClassName());
        // The tile at index 1, the second one, passes 1004 as a string type extra. The upload
        // screen uses it to know which behaviour it records.
        assertEquals("1004", upload.getStringExtra("type"));
        // a green topic and the banner open their pages
        click(home.findViewById(R.id.ll_green_special_hot));
        assertEquals(pageUrl("SPECIAL_HOT"), nextStartedActivity().getStringExtra("url"));
        // Banner slides are children of the RecyclerView that is child 0 of the banner's
        // ViewPager2, so the first slide is reached as that list's child 0.
        RecyclerView slides = (RecyclerView) ((Banner) home.findViewById(R.id.banner)).getViewPager2().getChildAt(0);
        click(slides.getChildAt(0));
        Intent slide = nextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), slide.getComponent().getClassName());
        assertEquals(pageUrl("BANNER_1"), slide.getStringExtra("url"));

        // pull-to-refresh reloads the user
        synchronized (store()) {
            // Raising the history coin from 560 to 600 gives the refresh a change it can only show
            // by asking the server again.
            store().account("1001").historyCoin = 600;
        }
        ((SmartRefreshLayout) home.findViewById(R.id.rl_refresh)).autoRefresh();
        await(() -> "600".equals(text(home, R.id.coin_total)));
    }

    @Test
    public void aUserNotYetAuthorisedForTheMetroIsAskedAndTheConfirmationSent() {
        open("1002");
        // Account 1002 gets no dialog at all, so the dialog checked next comes from account 1001's
        // data.
        assertNull(ShadowDialog.getLatestDialog());
        open("1001");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("授权请求", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        click(dialog.findViewById(R.id.tv_dialog_confirm));
        await(() -> "授权成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The confirmation reaches both the server's account record and the locally cached user,
        // each with isAuth 3.
        assertEquals(3, store().account("1001").isAuth);
        assertEquals(3, MMkvHelper.getInstance().getUserInfo().getIsAuth());
    }

    @Test
    public void theStepsShownFollowTheCounterUntilThePageCloses() {
        // This is the same MMKV file and key that the first test writes in multi-process mode, so
        // the page reads the counter from here.
        MMKV steps = MMKV.mmkvWithID("hi_step", MMKV.MULTI_PROCESS_MODE);
        open("1002");
        TextView shown = page(HomeUserFragment.class).findViewById(R.id.unit_user_step);
        steps.encode("show_step", 9000);
        // 3000 ms of idle time lets the page pick up 9000 without any reload.
        idleFor(3000);
        assertEquals("9000", shown.getText().toString());
        close();
        steps.encode("show_step", 9500);
        idleFor(3000);
        // After close the counter moves to 9500 but the view still reads 9000, so the page stops
        // following the counter once it is closed.
        assertEquals("9000", shown.getText().toString());
    }
}
