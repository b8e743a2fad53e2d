/*
 * Drives the login screen end to end: a person by phone and password, a unit by account code after
 * switching the type, a person by SMS code, then a wrong password and a short phone. A successful
 * login must start the matching main screen and finish the login screen. It must also leave the
 * user cached in MMKV, the id in BConstants and the actId parameter in the HTTP config. The next
 * login screen then fills in the phone or code used.
 */
package com.solladex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.hjq.http.EasyConfig;
import com.hjq.widget.layout.SettingBar;
import com.solladex.app.R;
import com.solladex.app.ui.activity.LoginActivity;
import com.solladex.app.ui.activity.MainTabUnitActivity;
import com.solladex.app.ui.activity.MainTabUserActivity;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.constant.BConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends LoginTestCase {

    /**
     * Set by each test before commitAndAwaitHome reads it.
     */
    private LoginActivity login;

    /** Taps commit and waits for the home screen that replaces the login screen. */
    private String commitAndAwaitHome() {
        click(login, R.id.btn_login_commit);
        String home = className(awaitStarted());
        // The login screen must finish itself, so it is not left under the home screen.
        assertTrue(login.isFinishing());
        return home;
    }

    @Test
    public void aPersonLogsInWithPhoneAndPassword() {
        login = open(LoginActivity.class, null);
        View commit = login.findViewById(R.id.btn_login_commit);
        assertFalse(commit.isEnabled());
        type(login, R.id.et_login_phone, "13800000001");
        // Commit stays disabled until both the phone and the password are filled.
        assertFalse(commit.isEnabled());
        type(login, R.id.et_login_password, "123456");
        assertTrue(commit.isEnabled());

        assertEquals(MainTabUserActivity.class.getName(), commitAndAwaitHome());
        assertEquals("张三", MMkvHelper.getInstance().getUserInfo().getActName());
        assertEquals("1001", BConstants.USER_ID);
        // The id is also kept as the actId common parameter of the EasyConfig HTTP setup.
        assertEquals("1001", EasyConfig.getInstance().getParams().get("actId"));
        // 下次打开登录页时带出手机号
        assertEquals("13800000001", text(open(LoginActivity.class, null), R.id.et_login_phone));
    }

    @Test
    public void aUnitLogsInWithItsAccountCodeAfterChoosingTheAccountType() {
        login = open(LoginActivity.class, null);
        click(login, R.id.typeBar);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((LinearLayout) dialog.findViewById(R.id.ll_dialog_select_list)).getChildAt(1).performClick();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        // Row 1 of the type picker is the unit type. Once confirmed, the bar shows its name.
        assertEquals("单位", ((SettingBar) login.findViewById(R.id.typeBar)).getRightText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.et_login_phone).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.layout_register).getVisibility());
        // A unit has no phone field and no register link, and commit stays off until its own
        // fields are filled.
        assertFalse(login.findViewById(R.id.btn_login_commit).isEnabled());

        type(login, R.id.et_account_phone, "NCJTYSJ");
        type(login, R.id.et_login_password, "654321");
        assertEquals(MainTabUnitActivity.class.getName(), commitAndAwaitHome());
        assertEquals("1102", MMkvHelper.getInstance().getUserInfo().getActId());
        assertEquals("NCJTYSJ", text(open(LoginActivity.class, null), R.id.et_account_phone));
    }

    @Test
    public void aPersonLogsInWithAnSmsCode() {
        login = open(LoginActivity.class, null);
        click(login, R.id.tv_login_code);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.et_login_password).getVisibility());
        type(login, R.id.et_login_phone, "13800000002");
        click(login, R.id.cv_login_code);
        // Waiting for the code button to turn disabled means the send has started. The code is
        // then read straight from the server.
        await(() -> !login.findViewById(R.id.cv_login_code).isEnabled());

        type(login, R.id.et_login_code, server.smsCode("13800000002"));
        assertEquals(MainTabUserActivity.class.getName(), commitAndAwaitHome());
        assertEquals("1002", MMkvHelper.getInstance().getUserInfo().getActId());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        login = open(LoginActivity.class, null);
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "654321");
        click(login, R.id.btn_login_commit);
        // The toast text comes from the server's reply. Nothing is started and no user is cached.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(nextStartedActivity());
        assertNull(MMkvHelper.getInstance().getUserInfo());
    }

    @Test
    public void aPhoneThatIsNot11DigitsIsRefusedBeforeSending() {
        login = open(LoginActivity.class, null);
        // Ten digits fail the app's own check, so no call reaches the dispatcher.
        type(login, R.id.et_login_phone, "1380000000");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login_commit);
        assertEquals(login.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        assertNothingSent();

        click(login, R.id.tv_login_code);
        click(login, R.id.cv_login_code);
        // The code button refuses the same phone with a second toast, and again nothing is sent.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNothingSent();
    }
}
