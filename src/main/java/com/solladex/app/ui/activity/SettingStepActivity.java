/*
 * Shows a checklist of the system settings the app relies on: sensor permission, notifications,
 * auto-start and battery-optimisation exemption. Each row is marked open in the accent colour or
 * closed in red, and below them sits a step-by-step guide page chosen for the device's ROM.
 * initData computes every row's status and loads the guide, and onResume calls it again, so
 * returning from a system screen opened by onClick refreshes the rows. Tapping a row hands the
 * user to the matching system screen, or, for the sensor permission, requests it in place and
 * updates the row from the result.
 */
package com.solladex.app.ui.activity;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solladex.app.R;
import com.solladex.app.aop.SingleClick;
import com.solladex.app.common.MyActivity;
import com.solladex.app.util.AppOpsUtils;
import com.solladex.app.util.AutoStartUtil;
import com.solladex.app.util.IgnoreBatteryOptUtil;
import com.solladex.app.util.NotificationUtil;
import com.solladex.app.util.RomUtil;
import com.solladex.app.widget.bridge.X5BridgeWebView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.layout.SettingBar;

import java.util.List;

public class SettingStepActivity extends MyActivity {

    private SettingBar sbSettingStepNotification;
    private SettingBar sbSettingStepAutoStart;
    private SettingBar sbSettingStepBattery;
    private SettingBar sbSettingStepWidget;
    private TextView sbStepContent;
    private X5BridgeWebView webView;
    SettingBar sbSettingStepPermission;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_step_activity;
    }

    @Override
    protected void initView() {

        sbSettingStepNotification = findViewById(R.id.sb_setting_step_notification);
        sbSettingStepAutoStart = findViewById(R.id.sb_setting_step_auto_start);
        sbSettingStepBattery = findViewById(R.id.sb_setting_step_battery);
        sbSettingStepWidget = findViewById(R.id.sb_setting_step_widget);
        sbStepContent = findViewById(R.id.sb_step_content);
        webView = findViewById(R.id.webview);
        sbSettingStepPermission = findViewById(R.id.sb_setting_step_permission);

        setOnClickListener(R.id.sb_setting_step_permission, R.id.sb_setting_step_notification, R.id.sb_setting_step_auto_start, R.id.sb_setting_step_battery);
    }

    @Override
    protected void initData() {

        // The sensor group is only checked and requested on Android 10 (Q) and later; on older
        // versions the row is shown as open without any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (XXPermissions.isGranted(getContext(), Permission.Group.SENSORS)) {
                sbSettingStepPermission.setRightText(getText(R.string.setting_open));
                sbSettingStepPermission.setRightColor(ContextCompat.getColor(this, R.color.colorAccent));
            } else {
                sbSettingStepPermission.setRightText(getText(R.string.setting_close));
                sbSettingStepPermission.setRightColor(ContextCompat.getColor(this, R.color.red));
            }
        } else {
            sbSettingStepPermission.setRightText(getText(R.string.setting_open));
            sbSettingStepPermission.setRightColor(ContextCompat.getColor(this, R.color.colorAccent));
        }

        if (NotificationUtil.areNotificationsEnabled(this)) {
            sbSettingStepNotification.setRightText(getText(R.string.setting_open));
            sbSettingStepNotification.setRightColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else {
            sbSettingStepNotification.setRightText(getText(R.string.setting_close));
            sbSettingStepNotification.setRightColor(ContextCompat.getColor(this, R.color.red));
        }

        // AppOpsUtils decides the auto-start status here, and its text is then blanked just below
        // for ROMs other than Xiaomi.
        if (AppOpsUtils.allowStart(this)) {
            sbSettingStepAutoStart.setRightText(getText(R.string.setting_open));
            sbSettingStepAutoStart.setRightColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else {
            sbSettingStepAutoStart.setRightText(getText(R.string.setting_close));
            sbSettingStepAutoStart.setRightColor(ContextCompat.getColor(this, R.color.red));
        }

        // 非小米机型不显示自启动状态
        if (!RomUtil.isXiaomi()) {
            // Only the text is cleared, so the row keeps the right colour set by the check above.
            sbSettingStepAutoStart.setRightText("");
        }

        // Open here means the app is already exempt from battery optimisation.
        if (IgnoreBatteryOptUtil.isIgnoringBatteryOptimizations(this)) {
            sbSettingStepBattery.setRightText(getText(R.string.setting_open));
            sbSettingStepBattery.setRightColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else {
            sbSettingStepBattery.setRightText(getText(R.string.setting_close));
            sbSettingStepBattery.setRightColor(ContextCompat.getColor(this, R.color.red));
        }

        String stepWebPage;
        // The guide is picked by ROM: Huawei is checked first, then Xiaomi, and any device
        // matching neither check falls back to the vivo page, vivo/step.html.
        if (RomUtil.isHuawei()) {
            stepWebPage = "file:///android_asset/huawei/step.html";

        } else if (RomUtil.isXiaomi()) {
            stepWebPage = "file:///android_asset/xiaomi/step.html";

        } else {
            stepWebPage = "file:///android_asset/vivo/step.html";
        }

        // Because initData runs from onResume, this page is reloaded each time the screen resumes.
        webView.loadUrl(stepWebPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading every status here picks up changes the user made in the system settings
        // screens opened from onClick.
        initData();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_setting_step_notification:
                // The notification, auto-start and battery rows only open system screens. Their
                // text updates when onResume re-runs initData on return.
                NotificationUtil.openNotification(this);
                break;
            case R.id.sb_setting_step_auto_start:
                AutoStartUtil.startToAutoStartSetting(this);
                break;
            case R.id.sb_setting_step_battery:
                IgnoreBatteryOptUtil.requestIgnoreBatteryOptimizations(this);
                break;
            case R.id.sb_setting_step_permission:
                // Below Android 10 this tap does nothing, which matches the row already shown as
                // open there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    XXPermissions.with(getContext())
                            .permission(Permission.Group.SENSORS)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // The row is set directly from the request result rather than
                                    // waiting for onResume.
                                    sbSettingStepPermission.setRightText(getText(R.string.setting_open));
                                    sbSettingStepPermission.setRightColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    sbSettingStepPermission.setRightText(getText(R.string.setting_close));
                                    sbSettingStepPermission.setRightColor(ContextCompat.getColor(getContext(), R.color.red));
                                }
                            });
                }
                break;
        }

    }
}
