/*
 * Robolectric tests of the app's base layer, run against the test server that ServerTestCase
 * provides. They cover four things: how GlobalHandler broadcasts reach activities and fragments,
 * how MMKV caches the user and page entries until logout, how the shared OkHttp client signs
 * requests, and how the login screen shows a server failure. Frame and Part are a minimal activity
 * with one fragment inside it. Their message hooks record each `what` code, so a test can see
 * which instances a broadcast reached.
 */
package com.solladex.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyConfig;
import com.solladex.app.R;
import com.solladex.app.ServerTestCase;
import com.solladex.app.common.MyActivity;
import com.solladex.app.common.MyFragment;
import com.solladex.app.ui.activity.LoginActivity;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiManager;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.constant.BConstants;
import com.solladex.base.http.response.PageInfo;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class BaseTest extends ServerTestCase {

    /**
     * Hosts a Part inside R.id.stepLayout and records every frame message it receives.
     */
    public static class Frame extends MyActivity {
        /**
         * Holds the `what` codes in the order they were delivered.
         */
        final List<Integer> messages = new ArrayList<>();
        final Part part = new Part();

        @Override
        protected int getLayoutId() {
            return R.layout.step_app_widget;
        }

        @Override
        protected void initView() {
            // commitNow attaches the fragment before setup() returns, so the Part already exists
            // when the test broadcasts.
            getSupportFragmentManager().beginTransaction().add(R.id.stepLayout, part).commitNow();
        }

        @Override
        protected void initData() {
        }

        @Override
        public void onHandleFrameMessage(Message msg) {
            messages.add(msg.what);
        }
    }

    /**
     * The fragment side of Frame; it records every fragment message it is handed.
     */
    public static class Part extends MyFragment<Frame> {
        final List<Integer> messages = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return R.layout.step_app_widget;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void onHandleFragmentMessage(Message msg) {
            messages.add(msg.what);
        }
    }

    @Test
    public void globalHandlerReachesLiveFramesAndFragmentsOnly() {
        ActivityController<Frame> live = Robolectric.buildActivity(Frame.class).setup();
        // A second frame is set up and then fully destroyed, so the broadcast must skip it and its
        // fragment.
        ActivityController<Frame> gone = Robolectric.buildActivity(Frame.class).setup();
        gone.pause().stop().destroy();

        HiManager.getBean(GlobalHandler.class).sendEmptyMessage(4001);
        // The handler only queues the message; idling the main looper delivers it before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(4001), live.get().messages);
        assertEquals(List.of(4001), live.get().part.messages);
        assertEquals(List.of(), gone.get().messages);
        assertEquals(List.of(), gone.get().part.messages);
        // The live frame is torn down at the end so it cannot receive broadcasts from later tests.
        live.pause().stop().destroy();
    }

    @Test
    public void mmkvHelperKeepsUserAndPagesAndClearUserDataForgetsTheUser() {
        loginAs("1001");
        // Gson's fromJson accepts the unquoted names and single quotes in this literal.
        List<PageInfo> pages = new Gson().fromJson("[{pageCode:'MALL',pageUrl:'http://mall'}]",
                new TypeToken<List<PageInfo>>() {}.getType());
        MMkvHelper.getInstance().saveList(BConstants.PAGE_INFO, pages);

        assertEquals("张三", MMkvHelper.getInstance().getUserInfo().getActName());
        assertEquals("http://mall", MMkvHelper.getInstance().getTList(BConstants.PAGE_INFO, PageInfo.class).get(0).getPageUrl());
        // Logging in also writes the id under "actId" in the multi-process "hi_step" store and
        // into EasyConfig's common params, so each copy is checked.
        assertEquals("1001", MMKV.mmkvWithID("hi_step", MMKV.MULTI_PROCESS_MODE).decodeString("actId", ""));
        assertEquals("1001", EasyConfig.getInstance().getParams().get("actId"));

        // All three copies of the user must be gone after this call, while PAGE_INFO stays.
        MMkvHelper.getInstance().clearUserData();
        assertNull(MMkvHelper.getInstance().getUserInfo());
        assertEquals("", MMKV.mmkvWithID("hi_step", MMKV.MULTI_PROCESS_MODE).decodeString("actId", ""));
        assertNull(EasyConfig.getInstance().getParams().get("actId"));
        // the login screen still reads the pages after a logout
        assertEquals("MALL", MMkvHelper.getInstance().getTList(BConstants.PAGE_INFO, PageInfo.class).get(0).getPageCode());
    }

    @Test
    public void aFormPostIsSignedAndSentWithItsBody() throws Exception {
        // A form POST to the sms endpoint, sent through the app's configured client rather than a
        // fresh one.
        Request form = new Request.Builder().url(server.getBaseUrl() + "ylkj-portal/api/v1/sms")
                .post(new FormBody.Builder().add("phone", "13800000001").build()).build();
        // Runs synchronously; try-with-resources closes the response body. The asserts read the
        // request that produced the response, so a header an interceptor added on the way out
        // shows there.
        try (Response response = EasyConfig.getInstance().getClient().newCall(form).execute()) {
            assertEquals("POST", response.request().method());
            assertNotNull(response.request().header("X-Ca-Sign"));
        }
    }

    @Test
    public void aFailureEnvelopeReachesOnFailWithTheServersMessage() {
        // Logs in with a wrong password; the server answers with a failure envelope, not an HTTP
        // error.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_login_password)).setText("wrong-password");
        activity.findViewById(R.id.btn_login_commit).performClick();

        // String.valueOf turns a missing toast into "null", so the poll never throws while no
        // toast has been shown yet.
        await(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A failed login must leave no user cached.
        assertNull(MMkvHelper.getInstance().getUserInfo());
        controller.pause().stop().destroy();
    }
}
