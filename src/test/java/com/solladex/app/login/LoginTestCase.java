/*
 * Every screen opened through open is kept with its controller, so the After step can take each
 * one through pause, stop and destroy. Typing sets text directly on the view, while click also
 * calls idleFor(0). The request counters read the OkHttp dispatcher of the EasyConfig client. A
 * check that nothing was sent therefore sees only calls queued or running at that moment.
 */
package com.solladex.app.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hjq.http.EasyConfig;
import com.solladex.app.ServerTestCase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

/** What the login tests share: opening screens, typing, clicking, the screen the last step opened. */
abstract class LoginTestCase extends ServerTestCase {

    /**
     * Controllers in the order they were opened; only closeScreens reads them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the screen with this Intent (null: none), as the system does. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start, post-create, resume and visible in that order, and the
        // controller is kept for teardown.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Starts the screen the Intent names. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The class comes from the Intent's component, so the Intent must name its target
        // explicitly. The same Intent is then handed to the screen.
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** GlobalHandler outlives the test: take the screens' callbacks off it. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idleFor(0) after the click lets work posted during it run before the caller asserts.
        idleFor(0);
    }

    /** Waits for the next screen started and returns its Intent. */
    Intent awaitStarted() {
        // A one-element array is used because a lambda can only write through a captured
        // effectively final variable. It ends up holding the Intent that stopped the wait.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStartedActivity()) != null);
        return next[0];
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** How many requests are on their way to the server. */
    static int callsOnTheirWay() {
        Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
        // Adds running and queued calls. A call that has already finished counts for nothing.
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
    }

    static void assertNothingSent() {
        assertEquals(0, callsOnTheirWay());
    }
}
