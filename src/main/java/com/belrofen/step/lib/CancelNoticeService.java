/*
 * Briefly puts the service in the foreground with a minimum-importance notification on its own
 * channel, then a second later removes that notification, deletes the channel and stops itself.
 * The one-second wait runs on a separate thread so that onStartCommand returns at once on the main
 * thread. The channel ID is shared by the creation and deletion steps.
 */
package com.belrofen.step.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

public class CancelNoticeService extends Service {

   @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // API 26 and above take this branch, where notification channels and foreground starts
        // begin; on lower versions the service never enters the foreground and never stops itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "stepChannelId";//通知渠道id

            // 1.准备渠道ID，以后删除渠道时需要这个ID
            NotificationChannel channelNotice = new NotificationChannel(CHANNEL_ONE_ID, getString(R.string.step_channel_name), NotificationManager.IMPORTANCE_MIN);
            Notification.Builder builder = new Notification.Builder(this, CHANNEL_ONE_ID);

            //生成通知管理对象
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            //2.往渠道管理器中添加一条渠道
            manager.createNotificationChannel(channelNotice);
            //3.用该渠道的通知进入前台
            startForeground(1000, builder.build());
            // The runnable captures manager and CHANNEL_ONE_ID as effectively final locals, so it
            // deletes exactly the channel created above.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //睡眠1s，然后关掉自己、并且将通知也关掉
                    SystemClock.sleep(1000);
                    // Passing true removes the foreground notification along with the foreground
                    // state, before the explicit cancel of ID 1000 and the channel deletion.
                    stopForeground(true);
                    manager.cancel(1000);
                    //在另外的线程睡眠，让它不影响界面的正常加载，最后再删除渠道
                    manager.deleteNotificationChannel(CHANNEL_ONE_ID);
                    // stopSelf() takes no start ID, so it stops the service even if further start
                    // requests arrived during the one-second wait.
                    stopSelf();
                }
            }).start();
        }
        // The base Service implementation supplies the restart mode, on both the API 26+ path and
        // the lower-version path.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // 不需要绑定
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
