/*
 * Base class for the behaviour and check-task screen tests. A callback added before each test and
 * removed after it records every GlobalHandler message. Screens are driven by helpers: open the
 * home screen's service tab and tap an entry, force a list's layout so any row can be tapped or
 * read, and answer the photo picker with JPEG files made on the spot. Started activities are only
 * recorded, never launched, so each helper returns or consumes the Intent through
 * nextStartedActivity.
 */
package com.solladex.app.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solladex.app.R;
import com.solladex.app.ServerTestCase;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiManager;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** What the behaviour and check-task screens' tests share: taps in lists, photos picked, messages seen. */
abstract class BehaviorTestCase extends ServerTestCase {

    /** The what of every message the app's GlobalHandler delivered during the test. */
    protected final List<Integer> messages = new ArrayList<>();
    /**
     * Returns false, so the message is not reported as handled by this recorder.
     */
    private final Handler.Callback recorder = msg -> {
        messages.add(msg.what);
        return false;
    };

    @Before
    public void recordMessages() {
        // The handler is fetched the same way here and in stopRecording, so the callback removed
        // there is the one added here and no test's recorder lingers.
        HiManager.getBean(GlobalHandler.class).addCallback(recorder);
    }

    @After
    public void stopRecording() {
        HiManager.getBean(GlobalHandler.class).removeCallback(recorder);
    }

    /** Opens the home screen, goes to its service tab and taps the entry; returns the Intent it started. */
    protected Intent fromServiceTab(Class<? extends FragmentActivity> home, int entry) {
        // The home screen is always built with fine location already granted.
        shadowOf(app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(home).setup();
        ((ViewPager) c.get().findViewById(R.id.vp_main_pager)).setCurrentItem(1, false);
        // The entry view exists only after the service page has inflated, so the tap waits for it.
        await(() -> c.get().findViewById(entry) != null);
        click(c.get().findViewById(entry));
        Intent intent = nextStartedActivity();
        // The home screen is closed once its Intent has been captured, so no test leaves it
        // running.
        c.pause().stop().destroy();
        return intent;
    }

    /** Taps the view, then lets the main looper run what the tap posted (as the next frame would). */
    protected static void click(View view) {
        // performClick is true only if a click listener ran, so a tap that does nothing fails
        // here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and taps its row at this position. */
    protected static void tap(RecyclerView list, int position) {
        click(row(list, position));
    }

    /** The text of the view with this id in the list's row at this position. */
    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    protected static View row(RecyclerView list, int position) {
        // Measures 1080 px wide and up to 40000 px tall, so nearly every row gets laid out at
        // once. findViewHolderForAdapterPosition finds a row only after layout and returns null
        // beyond the laid-out rows, which makes the next line throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the screen's add-photo button and hands PictureSelector's result back: small JPEG files made here. */
    protected void pick(Activity screen, String... names) throws Exception {
        // Clearing the static listener first means a non-null value afterwards proves this tap
        // registered it.
        PictureSelectionConfig.listener = null;
        click(screen.findViewById(R.id.image_select));
        assertNotNull("the picker was not opened", PictureSelectionConfig.listener);
        // The picker screen is not run, so the selection is handed to the listener directly
        // instead.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", nextStartedActivity().getComponent().getClassName());
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            // Each file is a 64×48 RGB image with one pixel set from the name's hash (masked to 24
            // bits), so different names give different bytes.
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            image.setRGB(5, 5, name.hashCode() & 0xFFFFFF);
            // Written to the app's cache dir under the given name; picking the same name twice
            // overwrites the file.
            File file = new File(app().getCacheDir(), name);
            ImageIO.write(image, "jpg", file);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            picked.add(media);
        }
        // Delivers the list as PictureSelector's result callback, on the test thread.
        PictureSelectionConfig.listener.onResult(picked);
    }
}
