/*
 * Base for Robolectric tests that run the app's screens against a local BackendServer. Before each
 * test it starts the server, points AppConfig's host at it and resets static click guards. Helpers
 * drive the main looper while waiting on OkHttp's background threads, log a seeded account in and
 * read views. After each test, settle waits for all requests to finish before the server stops.
 */
package com.solladex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.solladex.app.other.AppConfig;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.http.response.User;
import com.solladex.base.util.JsonUtil;
import com.solladex.server.BackendServer;

import com.hjq.http.EasyConfig;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;

/** Starts the replacement server on 127.0.0.1 and points the app's test host at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(0).start();
        // Every request the app makes during the test now goes to this server.
        AppConfig.setHostUrl(server.getBaseUrl());
        // click guards that ButterKnife and PictureSelector keep in statics: a test that ended right after a
        // click (its looper and clock restart with the next test) would leave later clicks dropped
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void stopServer() {
        // every reply is handled within the test that asked for it, not by a later test's looper
        settle();
        server.stop();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds (OkHttp answers on its own threads). */
    protected void await(BooleanSupplier condition) {
        // Up to 500 rounds with 20 ms sleeps, about ten seconds, before failing. Each round idles
        // the looper first so the main-thread callbacks that change the condition can run.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** Waits until every request the screens sent (and those their replies sent) has been answered and handled. */
    protected void settle() {
        Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
        // Loops because a reply handled on the main looper can send another request, which raises
        // runningCallsCount again after the first wait.
        do {
            await(() -> dispatcher.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() > 0);
    }

    /** Runs the action while nothing listens at the app's host, and waits until the app shows the failure. */
    protected void unreachable(Runnable action) throws IOException {
        String host = AppConfig.getHostUrl();
        // Port 0 gets a free port, and closing the socket at once leaves nothing listening there,
        // so connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConfig.setHostUrl("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // Reset so that an older toast with the same text cannot end the wait early.
        ShadowToast.reset();
        action.run();
        // Waits for the app's connection-failure toast text.
        await(() -> "服务器连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        AppConfig.setHostUrl(host);
    }

    /** Lets timers that are already due run, for at most the given time. */
    protected void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Stores the seeded account with this actId as the logged-in user, as a login does. */
    protected User loginAs(String actId) {
        // Round-trips through JSON so the User is built as it would be from a real reply.
        User user = JsonUtil.getEntityByString(
                JsonUtil.toStringFromEntity(server.store().userJson(server.store().account(actId))), User.class);
        MMkvHelper.getInstance().setUserInfo(user);
        return user;
    }

    protected Intent nextStartedActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
