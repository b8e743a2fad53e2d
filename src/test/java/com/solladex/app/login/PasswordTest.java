/*
 * Covers password and phone changes against the test server: a forgotten password reset with an
 * SMS code, a refused wrong code, password changes from a person's data page and from a unit's me
 * page, and a phone change followed by a login with the new phone. Each change is checked in the
 * store's account record while holding its lock. Results meant for the login screen go through
 * Robolectric's receiveResult, because screens opened by hand are not linked by the system.
 */
package com.solladex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hjq.widget.layout.SettingBar;
import com.solladex.app.R;
import com.solladex.app.ui.activity.LoginActivity;
import com.solladex.app.ui.activity.MainTabUnitActivity;
import com.solladex.app.ui.activity.MainTabUserActivity;
import com.solladex.app.ui.activity.PasswordForgetActivity;
import com.solladex.app.ui.activity.PasswordResetActivity;
import com.solladex.app.ui.activity.PersonalDataActivity;
import com.solladex.app.ui.activity.PhoneResetActivity;
import com.solladex.app.ui.fragment.MeUnitFragment;
import com.solladex.base.cache.MMkvHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends LoginTestCase {

    /**
     * Reads the account's stored password while holding the store's lock, as every store access in
     * these tests does.
     */
    private String password(String actId) {
        synchronized (server.store()) {
            return server.store().account(actId).password;
        }
    }

    /** Types the phone, taps the countdown button and waits for the code the server sent. */
    private String sendCode(Activity screen, int phoneId, int countdownId, String phone) {
        type(screen, phoneId, phone);
        click(screen, countdownId);
        // the app has the reply once it says the code was sent
        await(() -> app().getString(R.string.common_code_send_hint).equals(ShadowToast.getTextOfLatestToast()));
        return server.smsCode(phone);
    }

    /**
     * Opens the forget screen from the login link and fills both new-password fields with the same
     * value. The phone and code are left to the caller.
     */
    private PasswordForgetActivity forget(LoginActivity login) throws Exception {
        click(login, R.id.tv_login_forget);
        PasswordForgetActivity forget = open(nextStartedActivity());
        type(forget, R.id.et_password_forget_password1, "newpass1");
        type(forget, R.id.et_password_forget_password2, "newpass1");
        return forget;
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCodeAndTheNextLoginUsesIt() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        PasswordForgetActivity forget = forget(login);
        String code = sendCode(forget, R.id.et_password_forget_phone, R.id.cv_password_forget_countdown, "13800000003");
        type(forget, R.id.et_password_forget_code, code);
        click(forget, R.id.btn_password_forget_commit);
        await(forget::isFinishing);
        // Resetting by phone 13800000003 changed account 1003's password.
        assertEquals("newpass1", password("1003"));

        // Feeds the forget screen's result back to the login screen, which then fills in the
        // phone.
        shadowOf(login).receiveResult(forget.getIntent(), shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals("13800000003", text(login, R.id.et_login_phone));
        // No password is typed here, so the login succeeding shows that the result carried one the
        // server accepts.
        click(login, R.id.btn_login_commit);
        assertEquals(MainTabUserActivity.class.getName(), className(awaitStarted()));
        assertEquals("1003", MMkvHelper.getInstance().getUserInfo().getActId());
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
        PasswordForgetActivity forget = forget(open(LoginActivity.class, null));
        String code = sendCode(forget, R.id.et_password_forget_phone, R.id.cv_password_forget_countdown, "13800000003");
        // Picks 000000 unless that happens to be the real code, in which case it picks 111111. The
        // typed code therefore always differs from the sent one.
        type(forget, R.id.et_password_forget_code, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.btn_password_forget_commit);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        // The password keeps its old value, 123456.
        assertEquals("123456", password("1003"));
    }

    @Test
    public void aPersonChangesThePasswordFromPersonalData() throws Exception {
        loginAs("1001");
        PersonalDataActivity data = open(PersonalDataActivity.class, null);
        click(data, R.id.person_pwd);
        PasswordResetActivity reset = open(nextStartedActivity());
        type(reset, R.id.et_password_reset_old, "123456");
        type(reset, R.id.et_password_reset_new, "newpass1");
        click(reset, R.id.btn_password_reset_commit);
        await(reset::isFinishing);
        assertEquals("newpass1", password("1001"));
    }

    @Test
    public void aUnitChangesItsPasswordFromItsMePageAndAWrongOldPasswordIsRefused() throws Exception {
        loginAs("1101");
        MainTabUnitActivity main = open(MainTabUnitActivity.class, null);
        ((ViewPager) main.findViewById(R.id.vp_main_pager)).setCurrentItem(4);
        // Page 4 of the unit's main pager is the me page. idleFor(0) lets the pager attach it
        // before the fragments are searched.
        idleFor(0);
        // Finds the fragment by type rather than by position in the manager's list.
        Fragment me = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeUnitFragment).findFirst().get();
        me.getView().findViewById(R.id.person_pwd).performClick();
        PasswordResetActivity reset = open(nextStartedActivity());

        // 654321 is not account 1101's current password, so the server refuses and the screen
        // stays open.
        type(reset, R.id.et_password_reset_old, "654321");
        type(reset, R.id.et_password_reset_new, "newpass1");
        click(reset, R.id.btn_password_reset_commit);
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        // Only the old field is retyped; the new field still holds newpass1.
        type(reset, R.id.et_password_reset_old, "123456");
        click(reset, R.id.btn_password_reset_commit);
        await(reset::isFinishing);
        assertEquals("newpass1", password("1101"));
    }

    @Test
    public void aPersonChangesThePhoneAndLogsInWithTheNewOne() throws Exception {
        loginAs("1001");
        PersonalDataActivity data = open(PersonalDataActivity.class, null);
        click(data, R.id.sb_change_phone);
        PhoneResetActivity reset = open(nextStartedActivity());
        String code = sendCode(reset, R.id.et_phone_reset_phone, R.id.cv_phone_reset_countdown, "13900000011");
        type(reset, R.id.et_phone_reset_code, code);
        click(reset, R.id.btn_phone_reset_commit);
        await(reset::isFinishing);
        synchronized (server.store()) {
            assertEquals("13900000011", server.store().account("1001").phone);
        }
        // 个人资料页按新号码重画
        assertEquals("139*****011", ((SettingBar) data.findViewById(R.id.sb_person_phone)).getRightText().toString());

        LoginActivity login = open(LoginActivity.class, null);
        // A login screen opened afterwards already holds the new phone.
        assertEquals("13900000011", text(login, R.id.et_login_phone));
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login_commit);
        assertEquals(MainTabUserActivity.class.getName(), className(awaitStarted()));
        assertTrue(login.isFinishing());
    }
}
