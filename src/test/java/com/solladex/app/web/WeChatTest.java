/*
 * Fakes an installed WeChat so the WeChat SDK's checks pass. installWeChat adds the package with
 * the signature read from the SDK, a launcher activity, and a ContentProvider at the SDK's
 * authority. WeChatProvider records each launchWXMiniprogram query into the static LAUNCHES list,
 * which the tests read and @After clears. One test launches the mini program from Go2Util and from
 * the step view; the other hands a share response to WXEntryActivity.
 */
package com.solladex.app.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.rendalio.client.wxapi.WXAPIFactory;
import com.rendalio.client.wxapi.WXEntryActivity;
import com.solladex.app.R;
import com.solladex.app.ui.activity.MainTabUserActivity;
import com.solladex.app.ui.activity.SettingActivity;
import com.solladex.app.util.Go2Util;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** WeChat is installed here as a package with WeChat's signature, a launcher and the provider the SDK calls. */
public class WeChatTest extends WebTestCase {

    /** The selection arguments of each launchWXMiniprogram call the SDK makes: appId, userName, path, type, extData. */
    static final List<String[]> LAUNCHES = new ArrayList<>();

    @After
    public void forgetWeChat() {
        // LAUNCHES and WXAPIFactory.api are static and would otherwise carry over into the next
        // test.
        LAUNCHES.clear();
        WXAPIFactory.api = null;
    }

    @Test
    public void aMiniProgramEntryAndTheStepViewLaunchTheMiniProgramInWeChat() throws Exception {
        loginAs("1001");
        cachePages();
        installWeChat();
        SettingActivity from = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Go2Util.goTo(from, "WX_STEP");
        assertEquals(1, LAUNCHES.size());
        // Only appId, userName, path and type are compared; copyOf drops the fifth argument,
        // extData.
        assertArrayEquals(new String[]{"YOUR_WX_APP_ID", "gh_your_mini_program_id", "pages/step/index", "0"},
                Arrays.copyOf(LAUNCHES.get(0), 4));
        // After the provider call, the SDK starts an activity in WeChat's package.
        assertEquals("com.tencent.mm", nextStartedActivity().getComponent().getPackageName());

        ActivityController<MainTabUserActivity> main = Robolectric.buildActivity(MainTabUserActivity.class).setup();
        main.get().findViewById(R.id.user_step_view).performClick();
        // The step view's click adds a second launch with the same path.
        assertEquals(2, LAUNCHES.size());
        assertEquals("pages/step/index", LAUNCHES.get(1)[2]);
        main.pause().stop().destroy();
    }

    @Test
    public void wxEntryActivityHandsWeChatsAnswerToTheSdkAndCloses() {
        // WeChat answers a share: a SendMessageToWX response sent to <package>.wxapi.WXEntryActivity
        Bundle resp = new Bundle();
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = 0;
        answer.toBundle(resp);
        // The token key is carried in the bundle with the response as WeChat would send it.
        resp.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=WX_APP_ID_PLACEHOLDER";
        args.bundle = resp;
        // Sends the response to this app's package; the resulting activity start is recorded, not
        // run.
        MMessageActV2.send(app(), args);
        Intent fromWeChat = nextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        assertNotNull(WXAPIFactory.api);
        // The SDK logs handleIntent with the response's type, so this log shows the intent reached
        // its handler.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.equals("handleIntent, cmd = " + answer.getType())));
        // The entry screen finishes once it has handed the intent on.
        assertTrue(entry.isFinishing());
    }

    /** Installs com.tencent.mm with the signature the WeChat SDK checks, a launcher and its SDK provider. */
    static void installWeChat() throws Exception {
        // The signature the SDK checks is read from its own private field, so the fake package
        // always matches it.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(weChat);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // A MAIN/LAUNCHER filter is added so that intents launching WeChat resolve.
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(launcher, main);
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.tencent.mm.sdk.comm.provider";
        // create registers the provider under this authority, so the SDK's queries reach
        // WeChatProvider.
        Robolectric.buildContentProvider(WeChatProvider.class).create(provider);
    }

    /** WeChat's side of the SDK's provider calls. */
    public static final class WeChatProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only mini-program launches are recorded; every query returns a null cursor.
            if (uri.getPath().equals("/launchWXMiniprogram")) {
                LAUNCHES.add(selectionArgs);
            }
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
