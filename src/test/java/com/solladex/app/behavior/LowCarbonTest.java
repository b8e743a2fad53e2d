/*
 * End-to-end tests of the personal account's low-carbon behaviour screens, checked against the
 * server's Store. One test uploads a behaviour from the home grid, and another shows an incomplete
 * commit is refused. A third pages through the record list, retries a failed load-more and reloads
 * on 5001 down to the empty hint. The last reopens a rejected record and resubmits it. Screens are
 * built from the Intents recorded by earlier taps, and the store is locked while the tests change
 * it.
 */
package com.solladex.app.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solladex.app.R;
import com.solladex.app.ui.activity.ImagePreviewActivity;
import com.solladex.app.ui.activity.LowCartonDetailActivity;
import com.solladex.app.ui.activity.LowCartonListActivity;
import com.solladex.app.ui.activity.LowCartonUploadActivity;
import com.solladex.app.ui.activity.MainTabUserActivity;
import com.solladex.app.widget.HintLayout;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiManager;
import com.hjq.widget.layout.SettingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solladex.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LowCarbonTest extends BehaviorTestCase {

    @Test
    public void behaviourUploadedFromTheHomeGridIsStoredWithItsPhotos() throws Exception {
        loginAs("1001");
        shadowOf(app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ActivityController<MainTabUserActivity> home = Robolectric.buildActivity(MainTabUserActivity.class).setup();
        RecyclerView serve = home.get().findViewById(R.id.serve_list);
        // The home grid shows four services; the third (index 2) starts the upload screen with
        // type "1005".
        await(() -> serve.getAdapter().getItemCount() == 4);
        tap(serve, 2);
        Intent intent = nextStartedActivity();
        // Only the Intent is needed, so the home screen is closed before the upload screen is
        // built.
        home.pause().stop().destroy();
        assertEquals("1005", intent.getStringExtra("type"));

        ActivityController<LowCartonUploadActivity> c = Robolectric.buildActivity(LowCartonUploadActivity.class, intent).setup();
        LowCartonUploadActivity a = c.get();
        // The action label arrives from the server after setup; contentEquals compares it with the
        // CharSequence that getRightText returns.
        await(() -> "闲置交换".contentEquals(((SettingBar) a.findViewById(R.id.low_action)).getRightText()));
        pick(a, "a.jpg", "b.jpg");
        RecyclerView grid = a.findViewById(R.id.low_upload_image_view);
        await(() -> grid.getAdapter().getItemCount() == 2);
        // Deleting the first of the two photos leaves one in the grid.
        click(row(grid, 0).findViewById(R.id.upload_delete));
        assertEquals(1, grid.getAdapter().getItemCount());
        tap(grid, 0);
        Intent preview = nextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The URL handed to the preview is the uploaded photo's server URL, which the saved record
        // must contain.
        String url = preview.getStringArrayListExtra("imageList").get(0);

        ((EditText) a.findViewById(R.id.low_action_name_hit)).setText("旧自行车");
        ((EditText) a.findViewById(R.id.low_action_image_content)).setText("换给同事");
        // The new record will be appended at this index.
        int before = server.store().behaviors.size();
        click(a.findViewById(R.id.btn_commit));
        await(a::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(messages.contains(5001));
        Store.Behavior b = server.store().behaviors.get(before);
        assertEquals("1001", b.actId);
        assertEquals("1005", b.ruleCode);
        assertEquals("旧自行车", b.paramName);
        assertEquals("换给同事", b.remark);
        assertEquals(List.of(url), b.credentialsPhotos);
        // The server keys stored files by the last path segment of their URL.
        byte[] jpeg = server.store().files.get(url.substring(url.lastIndexOf('/') + 1)).bytes;
        // FF D8 is the JPEG start-of-image marker, so the server kept the JPEG bytes written by
        // pick.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        c.destroy();
    }

    @Test
    public void commitWithoutPhotoOrNameIsRefusedAndSendsNothing() throws Exception {
        loginAs("1001");
        // Built directly with the type extra instead of going through the home grid.
        ActivityController<LowCartonUploadActivity> c = Robolectric.buildActivity(LowCartonUploadActivity.class,
                new Intent().putExtra("type", "1005")).setup();
        LowCartonUploadActivity a = c.get();
        await(() -> "闲置交换".contentEquals(((SettingBar) a.findViewById(R.id.low_action)).getRightText()));
        int before = server.store().behaviors.size();
        click(a.findViewById(R.id.btn_commit));
        // The photo is checked first, so a commit with neither photo nor name reports only the
        // missing photo.
        assertEquals("请提交凭证照片", ShadowToast.getTextOfLatestToast());
        pick(a, "c.jpg");
        RecyclerView grid = a.findViewById(R.id.low_upload_image_view);
        await(() -> grid.getAdapter().getItemCount() == 1);
        click(a.findViewById(R.id.btn_commit));
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        // Lets half a second of main-looper work run, so a request sent in error would have
        // reached the store before the count is compared.
        idleFor(500);
        assertEquals(before, server.store().behaviors.size());
        assertFalse(a.isFinishing());
        c.destroy();
    }

    @Test
    public void recordsArePagedRefreshedAndReloadedOn5001() throws Exception {
        loginAs("1001");
        Store store = server.store();
        synchronized (store) {
            for (int i = 1; i <= 21; i++) {
                // Each record is moved i minutes into the past, so 记录1 is the newest of them. The
                // list shows them from row 3 on, row i being 记录(i−2): row 19 holds 记录17 and row 20
                // holds 记录18.
                store.addBehavior(store.account("1001"), "1006", null, "[p" + i + "]", null, null, "记录" + i, null)
                        .createTime -= i * 60_000L;
            }
        }
        Intent intent = fromServiceTab(MainTabUserActivity.class, R.id.upload_low_carton_layout);
        assertEquals(LowCartonListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LowCartonListActivity> c = Robolectric.buildActivity(LowCartonListActivity.class, intent).setup();
        LowCartonListActivity a = c.get();
        RecyclerView rows = a.findViewById(R.id.list);
        SmartRefreshLayout refresh = a.findViewById(R.id.rl_refresh);
        await(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals("记录17", rowText(rows, 19, R.id.low_action_content));

        // a load-more that fails ends, and the next one asks for the same page
        unreachable(refresh::autoLoadMore);
        assertTrue(refresh.autoLoadMore());
        await(() -> rows.getAdapter().getItemCount() == 25);
        assertEquals("记录18", rowText(rows, 20, R.id.low_action_content));
        assertEquals("低碳行为：光盘行动", rowText(rows, 24, R.id.low_action_name));

        synchronized (store) {
            // Dated a minute ahead, so it sorts first. The 5001 reload returns to page 1, giving
            // 20 rows with it on top.
            store.addBehavior(store.account("1001"), "1004", null, "[p]", null, null, "最新一条", null).createTime += 60_000L;
        }
        HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5001);
        await(() -> rows.getAdapter().getItemCount() == 20 && "最新一条".equals(rowText(rows, 0, R.id.low_action_content)));

        synchronized (store) {
            // With all of this account's records removed, a pull-to-refresh must show the empty
            // hint.
            store.behaviors.removeIf(b -> b.actId.equals("1001"));
        }
        HintLayout hint = a.findViewById(R.id.hl_status_hint);
        assertFalse(hint.isShow());
        refresh.autoRefresh();
        await(hint::isShow);
        c.pause().stop().destroy();
    }

    @Test
    public void rejectedRecordShowsItsDetailAndIsResubmitted() throws Exception {
        loginAs("1001");
        ActivityController<LowCartonListActivity> list = Robolectric.buildActivity(LowCartonListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.list);
        // The seeded account has four records; row 2 is the rejected one.
        await(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("未通过", rowText(rows, 2, R.id.low_action_verify));
        tap(rows, 2);

        ActivityController<LowCartonDetailActivity> d = Robolectric.buildActivity(LowCartonDetailActivity.class, nextStartedActivity()).setup();
        LowCartonDetailActivity detail = d.get();
        assertEquals("未通过", text(detail, R.id.low_verify_status));
        assertEquals("照片不清晰", ((SettingBar) detail.findViewById(R.id.verify_reason)).getRightText().toString());
        assertEquals("旧书", ((SettingBar) detail.findViewById(R.id.low_action_name)).getRightText().toString());
        tap(detail.findViewById(R.id.low_upload_image_view), 0);
        assertEquals(List.of(server.getBaseUrl() + "img/proof-8003.png"),
                nextStartedActivity().getStringArrayListExtra("imageList"));
        // Committing from a rejected record's detail opens the upload screen prefilled with its
        // current photo.
        click(detail.findViewById(R.id.btn_commit));

        ActivityController<LowCartonUploadActivity> u = Robolectric.buildActivity(LowCartonUploadActivity.class, nextStartedActivity()).setup();
        LowCartonUploadActivity upload = u.get();
        RecyclerView grid = upload.findViewById(R.id.low_upload_image_view);
        assertEquals(1, grid.getAdapter().getItemCount());
        // Its old photo is replaced by a new one, so the grid still holds one.
        click(row(grid, 0).findViewById(R.id.upload_delete));
        pick(upload, "clear.jpg");
        await(() -> grid.getAdapter().getItemCount() == 1);
        ((EditText) upload.findViewById(R.id.low_action_name_hit)).setText("旧书三本");
        click(upload.findViewById(R.id.btn_commit));
        await(upload::isFinishing);
        // A successful resubmission also finishes the detail screen that led to it.
        assertTrue(detail.isFinishing());
        await(() -> "待审核".equals(rowText(rows, 0, R.id.low_action_verify)));

        // The record is updated in place under its id 8003: back to status 1, reject reason
        // cleared, new name, and a single photo uploaded under files/.
        Store.Behavior b = server.store().behavior("8003");
        assertEquals(1, b.status);
        assertNull(b.rejectReason);
        assertEquals("旧书三本", b.paramName);
        assertEquals(1, b.credentialsPhotos.size());
        assertTrue(b.credentialsPhotos.get(0).startsWith(server.getBaseUrl() + "files/"));
        u.destroy();
        d.destroy();
        list.pause().stop().destroy();
    }
}
