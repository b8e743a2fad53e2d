/*
 * Checks the countdown of the splash screen's SkipView, taken from the inflated splash layout, by
 * stepping the main looper one second at a time with idleFor.
 */
package com.solladex.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.hjq.widget.view.SkipView;
import com.solladex.app.R;
import com.solladex.app.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

public class SkipViewTest extends ServerTestCase {

    @Test
    public void theSplashSkipViewCountsDownFromItsTotalThenSkipsEnabledWithItsTextBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View splash = LayoutInflater.from(activity).inflate(R.layout.splash_activity, null);
        SkipView skip = splash.findViewById(R.id.cv_countdown);
        AtomicInteger skipped = new AtomicInteger();
        skip.setOnClickListener(v -> skipped.incrementAndGet());

        skip.setRunText("跳过 ");
        skip.setTotalTime(3);
        skip.start();
        // The text is the run text, the seconds left and " 秒", counting down from the total of 3.
        assertEquals("跳过 3 秒", skip.getText().toString());
        assertTrue(skip.isEnabled());
        idleFor(1000);
        assertEquals("跳过 2 秒", skip.getText().toString());
        idleFor(1000);
        assertEquals("跳过 1 秒", skip.getText().toString());
        assertEquals(0, skipped.get());
        idleFor(1000);
        // After the third second the count is gone and the text reads 跳过 without the trailing
        // space. The view stays enabled, and the click listener has fired exactly once, as the
        // skip.
        assertEquals("跳过", skip.getText().toString());
        assertTrue(skip.isEnabled());
        assertEquals(1, skipped.get());
    }
}
