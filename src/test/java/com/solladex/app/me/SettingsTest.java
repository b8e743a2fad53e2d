/*
 * Drives the settings and step-settings screens. The first test seeds the cached level-1 page
 * config that the splash screen saves, and puts a file in the cache directory so the cache row
 * shows a size. It then checks cache clearing, the update check, the agreement links, the about
 * page and feedback. The second test sets the reported manufacturer before each open. It then
 * checks which guide page the web view loads and which system screen each row opens.
 */
package com.solladex.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.solladex.app.R;
import com.solladex.app.ui.activity.AboutActivity;
import com.solladex.app.ui.activity.HelpActivity;
import com.solladex.app.ui.activity.SettingActivity;
import com.solladex.app.ui.activity.SettingStepActivity;
import com.solladex.app.widget.bridge.X5BridgeWebView;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.constant.BConstants;
import com.solladex.base.http.response.PageInfo;
import com.solladex.base.util.JsonUtil;
import com.solladex.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SettingsTest extends MeTestCase {

    @Test
    public void settingRowsShowAndOpenTheirPages() throws Exception {
        loginAs("1001");
        // 启动页存下的一级页面配置
        List<PageInfo> pages = new ArrayList<>();
        for (Store.Page page : server.store().pages) {
            // Each store page is turned into a PageInfo by a JSON round trip, keeping only level
            // "1" pages.
            if ("1".equals(page.pageLevel)) pages.add(JsonUtil.getEntityByString(JsonUtil.toStringFromEntity(page), PageInfo.class));
        }
        MMkvHelper.getInstance().saveList(BConstants.PAGE_INFO, pages);
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "old.bin"))) {
            // 3072 bytes is 3 KB, so the cache row shows a size in KB before clearing and 0B
            // after.
            out.write(new byte[3072]);
        }
        SettingActivity activity = open(SettingActivity.class);
        assertTrue(text(activity, R.id.sb_setting_cache).endsWith("KB"));
        click(activity, R.id.sb_setting_cache);
        await(() -> "0B".equals(text(activity, R.id.sb_setting_cache)));

        click(activity, R.id.sb_setting_update);
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        click(activity, R.id.sb_user_agreement);
        assertEquals(server.getBaseUrl() + "pages/USER_PROTOCOLS.html", nextStartedActivity().getStringExtra("url"));
        click(activity, R.id.sb_private_agreement);
        assertEquals(server.getBaseUrl() + "pages/PRIVACY_PROTOCOLS.html", nextStartedActivity().getStringExtra("url"));

        click(activity, R.id.person_about);
        // The about page shows the app's version label.
        assertEquals("version 2.0.1", text(open(AboutActivity.class, nextStartedActivity()), R.id.menu_version));

        click(activity, R.id.person_help);
        Activity help = open(HelpActivity.class, nextStartedActivity());
        // Empty feedback is refused with a toast; once text is entered it is accepted and the
        // field is cleared.
        click(help, R.id.btn_commit);
        assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast());
        ((EditText) help.findViewById(R.id.help_edit)).setText("步数不准");
        click(help, R.id.btn_commit);
        assertEquals("感谢提交", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(help, R.id.help_edit));
    }

    @Test
    public void stepSettingsShowTheMakersGuideAndOpenTheSystemSettings() {
        loginAs("1001");
        // Each manufacturer maps to its own guide folder; the battery row asks to ignore battery
        // optimisation for this package, and the notification row opens this app's notification
        // settings.
        SettingStepActivity activity = openStepSettings("Xiaomi", "xiaomi");
        click(activity, R.id.sb_setting_step_auto_start);
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", nextStartedActivity().getComponent().getClassName());
        click(activity, R.id.sb_setting_step_battery);
        Intent battery = nextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + app().getPackageName(), battery.getDataString());
        click(activity, R.id.sb_setting_step_notification);
        Intent notification = nextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notification.getAction());
        assertEquals(app().getPackageName(), notification.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        click(openStepSettings("HONOR", "huawei"), R.id.sb_setting_step_auto_start);
        // A second manufacturer maps to its own guide and to its system manager's package.
        assertEquals("com.huawei.systemmanager", nextStartedActivity().getComponent().getPackageName());
        // 其他厂商：vivo 的说明，自启动打开本应用的系统设置
        click(openStepSettings("vivo", "vivo"), R.id.sb_setting_step_auto_start);
        // Other manufacturers fall back to this app's details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStartedActivity().getAction());
    }

    private SettingStepActivity openStepSettings(String manufacturer, String guide) {
        // Set before open so that the new screen sees this manufacturer.
        ShadowBuild.setManufacturer(manufacturer);
        SettingStepActivity activity = open(SettingStepActivity.class);
        // The guide page loads from the asset folder named for the manufacturer.
        assertEquals("file:///android_asset/" + guide + "/step.html", ((X5BridgeWebView) activity.findViewById(R.id.webview)).getUrl());
        return activity;
    }
}
