/*
 * Base class for the me-page tests. open runs each activity through the full Robolectric setup and
 * records its controller, and destroyScreens tears every recorded one down after each test. The
 * click helpers click a view and then drain the main looper, so posted work has run before the
 * test asserts. text reads a SettingBar's right-hand text or a TextView's text.
 */
package com.solladex.app.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hjq.widget.layout.SettingBar;
import com.solladex.app.ServerTestCase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;


/** Screens opened by a test are destroyed after it; clicks idle the main looper. */
abstract class MeTestCase extends ServerTestCase {

    /**
     * JUnit creates a new instance for each test, so this list holds only the current test's
     * screens, in the order they were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : opened) {
            // Pausing, stopping and then destroying follows the real teardown order from the
            // resumed state that setup leaves.
            controller.pause().stop().destroy();
        }
    }

    protected <A extends Activity> A open(Class<A> cls) {
        // The default intent names the class explicitly.
        return open(cls, new Intent(app(), cls));
    }

    protected <A extends Activity> A open(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void clickDialog(int id) {
        // Acts on the most recently shown dialog, so a dialog must have been shown earlier in the
        // test or this throws.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    protected void assertOpens(View root, int id, Class<? extends Activity> screen) {
        click(root, id);
        assertEquals(screen.getName(), nextStartedActivity().getComponent().getClassName());
    }

    protected static String text(View root, int id) {
        View view = root.findViewById(id);
        // Any view other than a SettingBar or a TextView fails with a ClassCastException.
        return view instanceof SettingBar ? ((SettingBar) view).getRightText().toString() : ((TextView) view).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
