/*
 * Drives the step services through Robolectric. A fake step-counter sensor feeds TodayStepService,
 * which keeps show_step in the hi_step MMKV store, and upload() then runs the last
 * UpdateStepService it started against the test server. The @Before shifts the default time zone
 * so the local clock reads about noon, and the @After destroys the service and restores the zone.
 * Further tests cover a sticky restart with no intent, the home-screen widget, and
 * CancelNoticeService entering and leaving the foreground.
 */
package com.solladex.app.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.belrofen.step.lib.CancelNoticeService;
import com.belrofen.step.lib.StepAppWidget;
import com.belrofen.step.lib.TodayStepService;
import com.belrofen.step.lib.UpdateStepService;
import com.solladex.app.R;
import com.solladex.app.ServerTestCase;
import com.solladex.app.ui.activity.SplashActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.TimeZone;

public class StepTest extends ServerTestCase {

    private final TimeZone mZone = TimeZone.getDefault();
    /**
     * Left null by tests that never start the service, which is why restoreZone checks it.
     */
    private ServiceController<TodayStepService> mStepService;

    /** UpdateStepService reads the wall clock: a zone where it is now about noon keeps 00:00-06:00 away. */
    @Before
    public void noonHere() {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Etc zones use inverted signs. At 20:00 UTC the offset is -8, giving Etc/GMT+8 (UTC-8,
        // local 12:00); at 03:00 UTC it is 9, giving Etc/GMT-9 (UTC+9). Offsets span -11 to 12,
        // and all of those zones exist.
        int offset = 12 - utcHour;
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset)));
    }

    @After
    public void restoreZone() {
        if (mStepService != null) {
            mStepService.destroy();
        }
        TimeZone.setDefault(mZone);
    }

    @Test
    public void stepsCountedReachShowStepAndTheServer() {
        loginAs("1001");
        startStepService();
        // The first reading is the baseline, and the second adds 5150 - 5000 = 150 steps.
        walk(5000);
        walk(5150);
        assertEquals(150, hiStep().decodeInt("show_step", 0));

        upload();
        // The upload completes asynchronously, so the test waits for the server first and then for
        // the locally recorded upload_step.
        await(() -> server.store().account("1001").step == 150);
        await(() -> hiStep().decodeInt("upload_step", 0) == 150);
        assertTrue(hiStep().decodeLong("upload_time", 0) > 0);
    }

    @Test
    public void uploadRefusedUnder100StepsAndWithinThreeMinutes() throws InterruptedException {
        loginAs("1001");
        startStepService();
        walk(5000);
        // 5099 - 5000 = 99 steps is under 100, so no upload reaches the server and the account
        // keeps its 3200.
        walk(5099);
        upload();
        assertServerStep(3200);

        walk(5300);
        upload();
        // 5300 gives 300 steps, enough to be accepted.
        await(() -> hiStep().decodeInt("upload_step", 0) == 300);
        walk(5400);
        upload();
        // 400 steps, but within three minutes of the last upload, so the server still holds 300.
        assertServerStep(300);
    }

    @Test
    public void aStickyRestartWithNoIntentUploadsNothing() throws InterruptedException {
        loginAs("1001");
        ServiceController<UpdateStepService> controller = Robolectric.buildService(UpdateStepService.class).create();
        // A null intent is what the system passes on a sticky restart; the server's count must
        // stay at 3200.
        controller.get().onStartCommand(null, 0, 1);
        assertServerStep(3200);
        controller.destroy();
    }

    @Test
    public void widgetShowsStepsOpensSplashAndStartsTheStepService() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app());
        int id = shadowOf(manager).createWidget(StepAppWidget.class, R.layout.step_app_widget);
        app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app(), StepAppWidget.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // Lets the update broadcast be handled before its effects are checked.
        idleFor(100);
        assertEquals(TodayStepService.class.getName(), nextStartedService().getComponent().getClassName());

        View view = shadowOf(manager).getViewFor(id);
        // No steps were counted in this test, so the widget reads "0".
        assertEquals("0", ((TextView) view.findViewById(R.id.stepTv)).getText().toString());
        view.findViewById(R.id.stepLayout).performClick();
        assertEquals(SplashActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelNoticeServiceShowsItsNoticeBrieflyAndStops() {
        // API 26, the first where a service started for the foreground must enter it
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is faked only around create and startCommand, and the finally block restores it
        // even if starting throws, so later code sees the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 26);
        ServiceController<CancelNoticeService> controller;
        try {
            controller = Robolectric.buildService(CancelNoticeService.class).create().startCommand(0, 1);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // its thread may already be done here (the one-second sleep runs on Robolectric's clock)
        await(() -> shadowOf(controller.get()).isStoppedBySelf());
        // The service entered the foreground with notification id 1000, then left it and removed
        // the notice.
        assertEquals(1000, shadowOf(controller.get()).getLastForegroundNotificationId());
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertTrue(shadowOf(controller.get()).getNotificationShouldRemoved());
        controller.destroy();
    }

    private void startStepService() {
        // The sensor is registered before the service is created so that it has a step counter to
        // find.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        mStepService = Robolectric.buildService(TodayStepService.class).create().startCommand(0, 1);
    }

    /** The step counter reports its count since boot. */
    private void walk(int counter) {
        Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{counter}).build());
    }

    /** Runs the UpdateStepService that TodayStepService started last. */
    private void upload() {
        Intent intent = null;
        // Drains every recorded start and keeps only the last; assertNotNull below fails when none
        // was recorded.
        for (Intent next = nextStartedService(); next != null; next = nextStartedService()) {
            intent = next;
        }
        assertNotNull(intent);
        assertEquals(UpdateStepService.class.getName(), intent.getComponent().getClassName());
        // Runs the service's whole life in one chain: create, handle the intent, destroy.
        Robolectric.buildService(UpdateStepService.class, intent).create().startCommand(0, 1).destroy();
    }

    /** Leaves a request that should not have been sent the time to arrive, then checks the server's steps. */
    private void assertServerStep(int step) throws InterruptedException {
        // A real sleep lets work on other threads send its request, then idling runs anything
        // posted back to the main looper.
        Thread.sleep(300);
        idleFor(100);
        assertEquals(step, server.store().account("1001").step);
    }

    private SensorManager sensors() {
        return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    }

    private Intent nextStartedService() {
        return shadowOf(app()).getNextStartedService();
    }

    private static MMKV hiStep() {
        return MMKV.mmkvWithID("hi_step", MMKV.MULTI_PROCESS_MODE);
    }
}
