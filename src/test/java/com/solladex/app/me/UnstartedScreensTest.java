/*
 * Opens screens that no app code starts by resolving the class the manifest declares for them,
 * then checks what each one shows. fromManifest builds an explicit intent, asks the PackageManager
 * which activity answers it, and passes that class with the same intent to the inherited open
 * helper. The first test covers the permission screen's version text, the empty recycle list,
 * StatusFragment hosted inside that recycle screen, and the web frame's JS bridge. The second test
 * drives the company selector through its search filter and back to its result.
 */
package com.solladex.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solladex.app.R;
import com.solladex.app.ui.activity.CompanySelectorActivity;
import com.solladex.app.ui.activity.RecycleViewActivity;
import com.solladex.app.ui.activity.RequestPermissionActivity;
import com.solladex.app.ui.activity.WebJsBradeFrame;
import com.solladex.app.ui.fragment.StatusFragment;
import com.solladex.base.http.response.CompanyInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class UnstartedScreensTest extends MeTestCase {

    @Test
    public void screensNoCodeStartsOpenFromTheManifestAndShowTheirContent() throws Exception {
        loginAs("1001");
        assertEquals("version 2.0.1", text(fromManifest(RequestPermissionActivity.class), R.id.menu_version));
        Activity recycle = fromManifest(RecycleViewActivity.class);
        // The recycle screen's list starts with no rows at all.
        assertEquals(0, ((RecyclerView) recycle.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        // StatusFragment 没有页面承载，放进一个页面里看
        StatusFragment status = StatusFragment.newInstance();
        ((FragmentActivity) recycle).getSupportFragmentManager().beginTransaction().add(android.R.id.content, status).commitNow();
        // commitNow runs the transaction synchronously, so getView is already non-null here; a
        // plain commit would leave it null until the looper ran.
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) status.getView().findViewById(R.id.rv_list)).getAdapter();
        // The first page holds 20 rows, indexed 0 to 19; one load-more appends 20 more, so index
        // 39 exists only after it.
        assertEquals(20, rows.getItemCount());
        assertEquals("我是第0条目", rows.getItem(0));
        ((SmartRefreshLayout) status.getView().findViewById(R.id.rl_refresh)).autoLoadMore();
        // Gives the load-more time to finish before row 39 and the toast are read.
        idleFor(1000);
        assertEquals("我是第39条目", rows.getItem(39));
        assertEquals("加载完成", ShadowToast.getTextOfLatestToast());

        ShadowWebView web = shadowOf((WebView) fromManifest(WebJsBradeFrame.class).findViewById(R.id.webview));
        assertEquals("file:////android_asset/test.html", web.getLastLoadedUrl());
        // 页面经 JS 桥调用本地的 submitFromWeb
        Object bridge = web.getJavascriptInterface("AndroidJsBridge");
        // The bridge is only known here as an Object, so postMessage is found and called by
        // reflection with the JSON the page would send.
        bridge.getClass().getMethod("postMessage", String.class)
                .invoke(bridge, "{\"handlerName\":\"submitFromWeb\",\"data\":\"你好\",\"callbackId\":\"cb_1\"}");
        // Idling the main looper runs whatever the bridge queued there, so the toast exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("js返回:你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companySelectorStartedAloneListsAndReturnsTheUnits() throws Exception {
        loginAs("1001");
        Activity activity = fromManifest(CompanySelectorActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The list fills asynchronously, so the test waits for both units instead of asserting at
        // once.
        await(() -> adapter.getItemCount() == 2);
        assertEquals("南昌市直机关", ((CompanyInfo) adapter.getItem(0)).getDepartName());

        ((EditText) activity.findViewById(R.id.et_unit_name)).setText("交通");
        // Typing the filter leaves only the one unit whose name contains it; the wait also needs a
        // bound view holder because the click below needs a laid-out row.
        await(() -> adapter.getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("南昌市交通运输局", ((CompanyInfo) adapter.getItem(0)).getDepartName());
        // The click sets RESULT_OK and puts the chosen name under result_name.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("南昌市交通运输局", shadowOf(activity).getResultIntent().getStringExtra("result_name"));
    }

    /** Starts the screen by its manifest entry, as the system would. */
    private Activity fromManifest(Class<? extends Activity> cls) throws Exception {
        Intent intent = new Intent().setClassName(app(), cls.getName());
        // resolveActivity returns null when the manifest has no matching entry, so reading
        // activityInfo fails the test with a NullPointerException.
        String declared = app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return open(Class.forName(declared).asSubclass(Activity.class), intent);
    }
}
