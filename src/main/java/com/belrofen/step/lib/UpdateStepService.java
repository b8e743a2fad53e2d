/*
 * Uploads the current step count to a server for an activity ID stored in a multi-process MMKV
 * store. Callers start it with a count. Each start runs a chain of checks: an actId is present,
 * there are at least 100 steps, at least three minutes have passed since the last successful
 * upload, and the time is not between 00:00 and 06:00. The request is tied to the application's
 * lifecycle, which lets the service stop itself right after issuing it. A successful upload
 * records its time and step count in the same store.
 */
package com.belrofen.step.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.Time;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.solladex.base.HiApplication;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetWalkStepApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.socks.library.KLog;
import com.tencent.mmkv.MMKV;

public class UpdateStepService extends Service implements OnHttpListener, LifecycleOwner {

    /**
     * A count of zero never starts the service, which also avoids a wasted start since getTbByWalk
     * rejects anything under 100.
     */
    public static void start(Context context, int stepCount) {
        if (stepCount == 0) return;
            Intent intent = new Intent(context, UpdateStepService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("stepCount", stepCount);
            context.startService(intent);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        getTbByWalk(intent);
        // The upload runs on the application's lifecycle, so the service need not stay for it.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    private void getTbByWalk(Intent intent) {
        // MULTI_PROCESS_MODE lets this store share actId and upload_time with writers in other
        // processes.
        MMKV mmkv = MMKV.mmkvWithID("hi_step", MMKV.MULTI_PROCESS_MODE);

        // A default of 0 makes the first upload pass the interval check, because elapsed is then
        // the full current epoch time.
        long lastUploadTime = mmkv.decodeLong("upload_time", 0);
        String actId = mmkv.decodeString("actId", "");
        // A sticky restart hands back no intent, which counts as no steps.
        int step = intent == null ? 0 : intent.getIntExtra("stepCount", 0);

        KLog.i(" actId -----  " + actId);
        KLog.i(" step -----  " + step);

        if (TextUtils.isEmpty(actId)) {
            return;
        }

        if (step < 100) {
            return;
        }
        //每3分钟更新一次数据吧
        long elapsed = System.currentTimeMillis() - lastUploadTime;
        // Example: last upload at 10:00:00 and now 10:02:30 gives elapsed 150000 ms, which is
        // below 180000, so nothing is sent.
        long minInterval = 180 * 1000; //3分钟
        if (elapsed < minInterval) {
            return;
        }
        // The upper bound is inclusive, so the whole minute 06:00 still counts as sleep. The
        // bounds take the current second, as isCurrentInTimeScope shows.
        boolean isSleep = isCurrentInTimeScope(0, 0, 6, 0);
        //晚上0点到6点不更新运动数据
        if (isSleep) {
            return;
        }

        // Passing this as LifecycleOwner binds the request to the application's lifecycle, not to
        // this short-lived service.
        EasyHttp.post(this)
                .api(new GetWalkStepApi().setStep(step).setActId(actId))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        KLog.i("上传成功");

                        // upload_time changes only on success, so after a failed request the next
                        // start with 100 or more steps tries again at once.
                        mmkv.encode("upload_time", System.currentTimeMillis());
                        mmkv.encode("upload_step", step);

                    }
                });


    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public Lifecycle getLifecycle() {
        // Lifecycle ownership is delegated to the application instance, so HiApplication.instance
        // must be set before any upload starts.
        return HiApplication.instance.getLifecycle();
    }

    @Override
    public void onSucceed(Object result) {

    }

    /**
     * Empty, so the service takes no action on a failure routed to it.
     */
    @Override
    public void onFail(Exception e) {

    }


    /**
     * Returns whether the current time lies within [begin, end] today. When begin is not before
     * end, the window wraps past midnight. Both bounds are built from today's date with the
     * current seconds kept, so they differ from the given times only in hour and minute.
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        boolean result = false;
        // 86400000 fits in an int, so the int multiplication does not overflow before widening to
        // long.
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = System.currentTimeMillis();

        Time now = new Time();
        now.set(currentTimeMillis);

        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = beginHour;
        startTime.minute = beginMin;

        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMin;

        if (!startTime.before(endTime)) {
            // 跨天的特殊情况（比如22:00-8:00）
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
            Time startTimeInThisDay = new Time();
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            // 普通情况(10:00-20:00)
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
        }
        return result;
    }

}
