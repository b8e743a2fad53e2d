/*
 * Smoke-tests every activity listed in the manifest, plus home navigation. The first test lists
 * the activities through the PackageManager, builds each one with an intent carrying the extras
 * list screens read, and runs its full lifecycle. It collects every failure into one message, so
 * all broken screens are reported together. The second test starts home through Go2Util, checks
 * MainTabUserActivity with HomeUserFragment resumed, and then sends message 5004 to the
 * GlobalHandler. That message moves the pager to tab 3, showing the personal ranking. fragmentOf
 * looks fragments up by type.
 */
package com.solladex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solladex.app.R;
import com.solladex.app.ServerTestCase;
import com.solladex.app.ui.activity.MainTabUserActivity;
import com.solladex.app.ui.fragment.HomeUserFragment;
import com.solladex.app.ui.fragment.PersonRankFragment;
import com.solladex.app.ui.fragment.RankFragment;
import com.solladex.app.util.Go2Util;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiManager;
import com.solladex.base.http.response.AnnouncementInfo;
import com.solladex.base.http.response.CheckTaskInfo;
import com.solladex.base.http.response.LowBehaviorInfo;
import com.solladex.base.util.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends ServerTestCase {

    @Test
    public void everyDeclaredActivityStarts() throws Exception {
        loginAs("1001");
        ActivityInfo[] activities = app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Guards against an empty or short list, which would let the loop pass without testing
        // anything.
        assertTrue(activities.length >= 29);
        StringBuilder failed = new StringBuilder();
        for (ActivityInfo info : activities) {
            if (info.name.startsWith("com.luck.picture")) {
                continue; // the picker's own screens, started by PictureSelector with its settings
            }
            // the screens opened from a list get the item the list hands on
            Intent intent = new Intent().setClassName(app(), info.name)
                    .putExtra("behavior", info.name.contains("CheckTask")
                            ? JsonUtil.getEntityByString("{reviewStatus:'00'}", CheckTaskInfo.class)
                            : JsonUtil.getEntityByString("{status:1,ruleCode:'1004'}", LowBehaviorInfo.class))
                    .putExtra("notice_info", new AnnouncementInfo())
                    .putExtra("type", "1004");
            // Every screen gets all three extras. The behavior extra is a CheckTaskInfo with
            // reviewStatus "00" for class names containing CheckTask, and a LowBehaviorInfo with
            // status 1 and ruleCode "1004" otherwise.
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent);
            try {
                // Only RuntimeExceptions are collected; an Error such as an AssertionError escapes
                // and ends the test at once.
                controller.setup();
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // The cause is appended as well, since the top exception may only wrap the real
                // failure.
                failed.append(info.name).append(": ").append(e).append(e.getCause() != null ? " / " + e.getCause() : "").append('\n');
            }
        }
        // Comparing against the empty string puts the whole failure list into the assertion
        // message.
        assertEquals("", failed.toString());
    }

    @Test
    public void homeOfAPersonOpensAndMessage5004ShowsThePersonalRanking() {
        loginAs("1001");
        // The bare Activity is only a context to start from; the start is recorded rather than
        // performed, and nextStartedActivity reads it.
        Go2Util.startHomeActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = nextStartedActivity();
        assertEquals(MainTabUserActivity.class.getName(), intent.getComponent().getClassName());

        MainTabUserActivity activity = Robolectric.buildActivity(MainTabUserActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_main_pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(fragmentOf(activity, HomeUserFragment.class).isResumed());

        HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5004);
        // The handler switches tabs asynchronously, so the test waits for tab 3.
        await(() -> pager.getCurrentItem() == 3);
        RankFragment rank = fragmentOf(activity, RankFragment.class);
        ViewPager ranks = rank.getView().findViewById(R.id.vp_home_pager);
        assertTrue(((FragmentPagerAdapter) ranks.getAdapter()).getItem(ranks.getCurrentItem())
                instanceof PersonRankFragment);
    }

    /**
     * Searches only the fragments added directly to the activity's manager, not child fragments,
     * returns the first instance of the type, and throws an AssertionError if none matches.
     */
    private static <F extends Fragment> F fragmentOf(FragmentActivity activity, Class<F> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
