/*
 * Runs as a foreground service that keeps a step-counter listener registered for as long as it
 * lives and turns each raw sensor reading into today's step total. onCreate posts the notification
 * first and then registers the listener. Each onSensorChanged reads and writes the "hi_step" MMKV
 * store in multi-process mode, then passes the new total to UpdateStepService.start. The keys
 * step_day, step_base and show_step are the only state carried from one event to the next and
 * across restarts of the service.
 */
package com.belrofen.step.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.socks.library.KLog;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 今日步数：前台服务，监听计步传感器（TYPE_STEP_COUNTER），把今天的步数写到 "hi_step" 的
 * "show_step"，并交给 UpdateStepService 上传
 */
public class TodayStepService extends Service implements SensorEventListener {

    private static final String CHANNEL_ONE_ID = "stepChannelId";//通知渠道id，与 CancelNoticeService 相同
    private static final int NOTICE_ID = 1000;

    private SensorManager mSensorManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification is posted before the sensor lookup, so the service is in the foreground
        // even on phones that have no step counter.
        startForeground(NOTICE_ID, createNotification());

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // 没有计步传感器的手机不计步
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            KLog.i("没有计步传感器");
        }
    }

    private Notification createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every onCreate is harmless.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ONE_ID, getString(R.string.step_channel_name), NotificationManager.IMPORTANCE_MIN);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        // Below Android O the channel id is not used, and the notification falls back to the
        // builder's own settings.
        return new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getString(R.string.step_channel_name))
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 被系统杀掉后重新拉起，继续计步
        return START_STICKY;
    }

    /**
     * The step counter counts since the phone booted. "step_base" is its value at the start of
     * today (read on the first event of the day), so today's steps are counter - base. When the
     * counter falls below the last value seen (base + show_step) the phone has rebooted: the
     * counter restarted at 0, so the base becomes -show_step and today's earlier steps are kept.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // The reading is a float total counted since boot; the cast drops any fraction.
        int counter = (int) event.values[0];
        MMKV mmkv = MMKV.mmkvWithID("hi_step", MMKV.MULTI_PROCESS_MODE);
        // The day key is a yyyyMMdd string in the device's default time zone, so a new day starts
        // at local midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        int base = mmkv.decodeInt("step_base", 0);
        int step = mmkv.decodeInt("show_step", 0);
        // On the very first event step_day is still missing, so this new-day branch also sets up
        // the first base.
        if (!today.equals(mmkv.decodeString("step_day", ""))) {
            // 新的一天：从当前计数开始算
            base = counter;
            mmkv.encode("step_day", today);
            mmkv.encode("step_base", base);
        } else if (counter < base + step) {
            // 计步器归零（重启过手机）：保留今天已经走的步数
            base = -step;
            mmkv.encode("step_base", base);
        }
        // Worked example: base 5000 and counter 6200 give 1200 steps. After a reboot the counter
        // reads 30, which is below 5000 + 1200, so base becomes -1200 and step becomes 30 + 1200 =
        // 1230.
        step = counter - base;
        mmkv.encode("show_step", step);
        // Every sensor event is forwarded, even when the step total has not changed.
        UpdateStepService.start(this, step);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onDestroy() {
        mSensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // 不需要绑定
        return null;
    }
}
