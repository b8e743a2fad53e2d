/*
 * Drives a home-screen widget that shows a step label and opens the client app's splash screen
 * when tapped. Each widget update rebuilds the RemoteViews and sets the label to "0". Enabling the
 * widget, and any broadcast the provider receives, starts TodayStepService. On API 26+ it is
 * started as a foreground service.
 */
package com.belrofen.step.lib;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.socks.library.KLog;

/**
 * Implementation of App Widget functionality.
 */
public class StepAppWidget extends AppWidgetProvider {

    /**
     * Builds the widget layout and sets both the text and the tap action. It then hands the views
     * to the manager for the single given widget ID.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.step_app_widget);


        // The label is always set to the literal "0"; no step count is read here.
        views.setTextViewText(R.id.stepTv, "0");
        views.setOnClickPendingIntent(R.id.stepLayout, getPendingAppIntent(context));

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
        KLog.i("updateAppWidget------- ");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Each widget instance gets the same views, since updateAppWidget depends only on the
            // context and not on the ID.
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // From API 26, starting a service from the background requires startForegroundService. The
        // started service must then call startForeground within the system's time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, TodayStepService.class));
        } else {
            context.startService(new Intent(context, TodayStepService.class));
        }
        KLog.i("onEnabled------- ");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // onReceive runs for every broadcast delivered to this provider. super dispatches it first
        // to onUpdate, onEnabled or onDisabled, so the service is started on each of them, and
        // twice when the widget is enabled.
        ContextCompat.startForegroundService(context, new Intent(context, TodayStepService.class));
        KLog.i("onReceive------- ");
    }

    /**
     * Removing the last widget triggers no action here.
     */
    @Override
    public void onDisabled(Context context) {
    }

    /**
     * 点击微件时打开应用启动页
     */
    private static PendingIntent getPendingAppIntent(Context context) {
        // An explicit ComponentName in the package "com.rendalio.client" is set below, so the
        // intent targets that activity directly rather than resolving a launcher match.
        Intent appIntent = new Intent(Intent.ACTION_MAIN);
        appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // 获取组件名称
        ComponentName component = new ComponentName("com.rendalio.client", "com.solladex.app.ui.activity.SplashActivity");
        // 根据组件名称添加指定运行的组件
        appIntent.setComponent(component);
        // NEW_TASK is needed because the activity is launched from outside an activity context.
        // RESET_TASK_IF_NEEDED brings an existing task to its root state.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        // 由于Widget不是直接显示界面，所以要通过PendingIntent来实现点击相应的启动效果
        return PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
