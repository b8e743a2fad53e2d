/*
 * End-to-end tests of the unit account's check-task screens against the seeded server store. The
 * first test walks from the home service tab to the task list, opens a reviewed task's detail and
 * image preview, then submits proof for an open task and confirms what the server stored. The
 * second fills the store with extra tasks to exercise paging, retrying a failed load-more, and the
 * reload that message 5001 triggers. Each screen is built from the Intent the previous one
 * started, and the store is locked whenever the test changes it.
 */
package com.solladex.app.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.widget.layout.SettingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solladex.app.R;
import com.solladex.app.ui.activity.CheckTaskDetailActivity;
import com.solladex.app.ui.activity.CheckTaskListActivity;
import com.solladex.app.ui.activity.CheckTaskUploadActivity;
import com.solladex.app.ui.activity.MainTabUnitActivity;
import com.solladex.app.widget.HintLayout;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiManager;
import com.solladex.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CheckTaskTest extends BehaviorTestCase {

    @Test
    public void unitSubmitsProofOfAnOpenTaskAndSeesAReviewedOne() throws Exception {
        // Account 1101 leads to the unit main screen, whose service tab holds the check-task
        // entry.
        loginAs("1101");
        Intent intent = fromServiceTab(MainTabUnitActivity.class, R.id.server_check_layout);
        ActivityController<CheckTaskListActivity> list = Robolectric.buildActivity(CheckTaskListActivity.class, intent).setup();
        RecyclerView rows = list.get().findViewById(R.id.list);
        // The seeded store yields four tasks for this account's list.
        await(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("无纸化办公检查", rowText(rows, 2, R.id.low_action_name));
        assertEquals("已审核", rowText(rows, 2, R.id.low_action_verify));

        tap(rows, 2);
        ActivityController<CheckTaskDetailActivity> d = Robolectric.buildActivity(CheckTaskDetailActivity.class, nextStartedActivity()).setup();
        assertEquals("无纸化办公检查", ((SettingBar) d.get().findViewById(R.id.low_action)).getRightText().toString());
        assertEquals("已审核", text(d.get(), R.id.low_verify_status));
        // Tapping the first proof image starts the preview with the image URLs, resolved against
        // the server's base URL.
        tap(d.get().findViewById(R.id.low_upload_image_view), 0);
        assertEquals(List.of(server.getBaseUrl() + "img/task-9003.png"), nextStartedActivity().getStringArrayListExtra("imageList"));
        d.destroy();

        // Back in the list, which stays open underneath; row 0 is the open task whose proof has
        // not been uploaded yet.
        assertEquals("未上传", rowText(rows, 0, R.id.low_action_verify));
        tap(rows, 0);
        ActivityController<CheckTaskUploadActivity> u = Robolectric.buildActivity(CheckTaskUploadActivity.class, nextStartedActivity()).setup();
        CheckTaskUploadActivity upload = u.get();
        assertEquals("办公区节能检查", ((SettingBar) upload.findViewById(R.id.low_action)).getRightText().toString());
        // Committing with no photos is refused with a toast before anything is sent.
        click(upload.findViewById(R.id.btn_commit));
        assertEquals("请提交凭证照片", ShadowToast.getTextOfLatestToast());
        pick(upload, "meter.jpg", "lights.jpg");
        RecyclerView grid = upload.findViewById(R.id.low_upload_image_view);
        await(() -> grid.getAdapter().getItemCount() == 2);
        ((EditText) upload.findViewById(R.id.low_action_image_content)).setText("空调照明已关");
        click(upload.findViewById(R.id.btn_commit));
        // The upload screen finishes itself only after the server accepts the proof.
        await(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // A successful upload broadcasts 5001, and the open list reloads on it, which turns row 0
        // to 待审核.
        assertTrue(messages.contains(5001));
        await(() -> "待审核".equals(rowText(rows, 0, R.id.low_action_verify)));

        Store.CheckTask task = server.store().checkTask("9001");
        assertEquals("00", task.reviewStatus);
        assertEquals("空调照明已关", task.remark);
        assertEquals(2, task.proveImages.size());
        for (String url : task.proveImages) {
            // Each proof URL has the form base URL + "files/" + key, and the key must name a file
            // the server actually stored.
            assertTrue(server.store().files.containsKey(url.substring((server.getBaseUrl() + "files/").length())));
        }
        u.destroy();
        list.pause().stop().destroy();
    }

    @Test
    public void loadMoreBringsTheNextPageOfTheSameUnitAnd5001ReloadsToTheEmptyHint() throws Exception {
        loginAs("1101");
        Store store = server.store();
        synchronized (store) {
            // Adds 42 tasks, alternating between units 2001 and 2002, 21 each, all with review
            // status "03".
            for (int i = 1; i <= 21; i++) {
                for (String unit : new String[]{"2001", "2002"}) {
                    Store.CheckTask t = new Store.CheckTask();
                    t.taskId = store.nextId();
                    t.checkObj = unit;
                    t.taskName = unit + "任务" + i;
                    t.reviewStatus = "03";
                    store.checkTasks.add(t);
                }
            }
        }
        ActivityController<CheckTaskListActivity> c = Robolectric.buildActivity(CheckTaskListActivity.class).setup();
        RecyclerView rows = c.get().findViewById(R.id.list);
        // The first page holds 20 rows; from row 3 on they are the added 2001 tasks in order, so
        // row 19 holds 2001任务16.
        await(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals("2001任务16", rowText(rows, 19, R.id.low_action_name));

        // a load-more that fails ends, and the next one asks for the same page
        SmartRefreshLayout refresh = c.get().findViewById(R.id.rl_refresh);
        // The first load-more is made to fail. A true result from the next autoLoadMore shows the
        // failed one ended, and reaching 25 rows shows the retry asked for page 2 again.
        unreachable(refresh::autoLoadMore);
        assertTrue(refresh.autoLoadMore());
        await(() -> rows.getAdapter().getItemCount() == 25);
        for (int i = 20; i < 25; i++) {
            // Row i holds 2001任务(i−3), e.g. row 24 holds task 21, the last one added.
            assertEquals("2001任务" + (i - 3), rowText(rows, i, R.id.low_action_name));
        }

        synchronized (store) {
            // Once every 2001 task is gone, the reload should find nothing and show the empty
            // hint.
            store.checkTasks.removeIf(t -> t.checkObj.equals("2001"));
        }
        HintLayout hint = c.get().findViewById(R.id.hl_status_hint);
        assertFalse(hint.isShow());
        HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5001);
        await(hint::isShow);
        c.pause().stop().destroy();
    }
}
