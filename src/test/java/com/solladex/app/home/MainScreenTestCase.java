/*
 * Base class for home-screen tests. open logs a seeded account in, caches its page entries the way
 * SplashActivity does, and builds the user or the unit main screen according to the account type.
 * The controller is kept so that close can tear the screen down, both after each test and before
 * open builds another. page searches the fragment tree at any depth, and the remaining helpers
 * read views, lists and URLs from the test server.
 */
package com.solladex.app.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;


import com.solladex.app.ServerTestCase;
import com.solladex.app.ui.activity.MainTabUnitActivity;
import com.solladex.app.ui.activity.MainTabUserActivity;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.constant.BConstants;
import com.solladex.base.http.response.User;
import com.solladex.server.Store;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.stream.Collectors;

/** Opens the main screen of a seeded account, as the splash screen leaves it, and closes it after the test. */
public abstract class MainScreenTestCase extends ServerTestCase {

    /**
     * The screen open now, or null once close has run.
     */
    private ActivityController<? extends MainTabUserActivity> controller;

    /** Logs in, caches the page entries as SplashActivity does, and opens the account's main screen. */
    protected MainTabUserActivity open(String actId) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        User user = loginAs(actId);
        // Reads the server's page list under the store's lock, as every test that touches the
        // store does.
        synchronized (server.store()) {
            // Top-level entries (pageLevel "1") go under PAGE_INFO, and the children of
            // CARTON_WIDE go under CARTON_INFO.
            MMkvHelper.getInstance().saveList(BConstants.PAGE_INFO, server.store().pages.stream()
                    .filter(p -> "1".equals(p.pageLevel)).collect(Collectors.toList()));
            MMkvHelper.getInstance().saveList(BConstants.CARTON_INFO, server.store().pages.stream()
                    .filter(p -> "CARTON_WIDE".equals(p.parentPageCode)).collect(Collectors.toList()));
        }
        // Closes any screen an earlier open left, so at most one is alive.
        close();
        // Account type 1 gets the user main screen; any other type gets the unit one.
        Class<? extends MainTabUserActivity> main = user.getType() == 1 ? MainTabUserActivity.class : MainTabUnitActivity.class;
        controller = Robolectric.buildActivity(main, new Intent(app(), main)).setup();
        return controller.get();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** The view of the fragment of this class, at any depth of the main screen. */
    protected View page(Class<? extends Fragment> cls) {
        // Throws instead of returning null, so a missing fragment fails the test with its class
        // name. The fragment's view can still be null if it has none.
        Fragment f = find(controller.get().getSupportFragmentManager(), cls);
        if (f == null) {
            throw new AssertionError("no " + cls.getSimpleName());
        }
        return f.getView();
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> cls) {
        for (Fragment f : manager.getFragments()) {
            // Depth-first: a fragment's children are searched before its later siblings, and the
            // first match in that order wins.
            Fragment found = cls.isInstance(f) ? f : find(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view as a user does, letting the main looper run after it. */
    protected static void click(View view) {
        // Unlike the behaviour tests' click, this does not check that a listener ran.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    protected static int rows(View root, int id) {
        RecyclerView list = list(root, id);
        // Reports 0 until an adapter is set, so await conditions can poll before the list is
        // filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected Store store() {
        return server.store();
    }

    protected String pageUrl(String pageCode) {
        // The URL at which the test server serves a page code.
        return server.getBaseUrl() + "pages/" + pageCode + ".html";
    }
}
