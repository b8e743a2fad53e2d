// Starts the app in its host here, Robolectric, against the replacement backend (run by stubs/start, not by mvn test).
package com.solladex.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solladex.app.other.AppConfig;
import com.solladex.app.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the server on 127.0.0.1 (port from -Dserver.port, default a free one), then PhoApplication and the
 * launcher SplashActivity; idles until the app settles and prints the screen that shows and its visible texts.
 * -Dsteps="tap:TEXT;tap:@VIEW_ID_NAME;type:VIEW_ID_NAME=TEXT;..." acts as the user between settles.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private Activity current;

    @Test
    public void run() throws Exception {
        BackendServer server = new BackendServer(Integer.getInteger("server.port", 0)).start();
        AppConfig.setHostUrl(server.getBaseUrl());
        System.out.println("server: " + server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);

        current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(app);
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.startsWith("tap:")) {
                String what = step.substring(4);
                View view = what.startsWith("@")
                        ? current.findViewById(app.getResources().getIdentifier(what.substring(1), "id", app.getPackageName()))
                        : find(root(), what);
                // 文字本身不能点时，点击落在能点的上层（如列表的一行）
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                System.out.println("> " + step + (view == null ? "  (not found)" : ""));
                if (view != null) {
                    view.performClick();
                }
            } else if (step.startsWith("type:")) {
                String[] pair = step.substring(5).split("=", 2);
                int id = app.getResources().getIdentifier(pair[0], "id", app.getPackageName());
                ((EditText) current.findViewById(id)).setText(pair[1]);
                System.out.println("> " + step);
                continue;
            } else {
                continue;
            }
            settle(app);
        }
        server.stop();
    }

    /** Idles until no reply, timer or new screen is pending for a while, then prints what shows. */
    private void settle(Application app) throws InterruptedException {
        int quiet = 0;
        while (quiet < 40) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    current = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    System.out.println("started outside the app: " + next);
                }
                quiet = 0;
            } else {
                quiet++;
            }
            Thread.sleep(25);
        }
        System.out.println("screen: " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finishing)" : ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("texts: " + texts(current.getWindow().getDecorView()));
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
