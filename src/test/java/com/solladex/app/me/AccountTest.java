/*
 * Tests the two ways of leaving an account, each confirmed through a dialog: logging out from the
 * me page, and cancelling the account from settings. assertLoggedOut is shared by both. It checks
 * that the cached user, the actId request parameter and the actId in the hi_step MMKV store are
 * all cleared. It also checks that login was started and that every screen passed in is finishing.
 */
package com.solladex.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.hjq.http.EasyConfig;
import com.solladex.app.R;
import com.solladex.app.ui.activity.LoginActivity;
import com.solladex.app.ui.activity.MainTabUserActivity;
import com.solladex.app.ui.activity.PersonalDataActivity;
import com.solladex.app.ui.activity.SettingActivity;
import com.solladex.base.cache.MMkvHelper;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends MeTestCase {

    @Test
    public void logoutAsksFirstThenForgetsTheUserAndOpensLogin() {
        loginAs("1001");
        MainTabUserActivity main = open(MainTabUserActivity.class);
        SettingActivity setting = open(SettingActivity.class);
        View me = MePagesTest.openMeTab(main);
        settle();

        click(me, R.id.btn_logout);
        // Cancelling the dialog changes nothing: the user stays cached, actId is still sent with
        // requests and the main screen stays open.
        clickDialog(R.id.tv_dialog_cancel);
        assertNotNull(MMkvHelper.getInstance().getUserInfo());
        assertEquals("1001", EasyConfig.getInstance().getParams().get("actId"));
        assertFalse(main.isFinishing());

        click(me, R.id.btn_logout);
        clickDialog(R.id.tv_dialog_confirm);
        assertLoggedOut(main, setting);
    }

    @Test
    public void cancellingTheAccountRemovesItOnTheServer() {
        loginAs("1002");
        // Two screens are open, so the final check proves cancellation closes more than the screen
        // it was started from.
        PersonalDataActivity other = open(PersonalDataActivity.class);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.person_cancel);
        clickDialog(R.id.tv_dialog_confirm);
        // Removal finishes asynchronously, so the test waits for the cached user to clear before
        // checking the server.
        await(() -> MMkvHelper.getInstance().getUserInfo() == null);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().account("1002"));
        assertLoggedOut(other, setting);

        // 登录页上再用这个账号登录
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        // Logging in again with the removed account's phone and password gets the account-missing
        // toast and caches no user.
        click(login, R.id.btn_login_commit);
        await(() -> "账号不存在，请先注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MMkvHelper.getInstance().getUserInfo());
    }

    @Test
    public void unitsHaveNoCancelAccountRow() {
        loginAs("1101");
        // Unit accounts such as 1101 hide the cancel-account row.
        assertEquals(View.GONE, open(SettingActivity.class).findViewById(R.id.person_cancel).getVisibility());
    }

    private void assertLoggedOut(Activity... closed) {
        assertNull(MMkvHelper.getInstance().getUserInfo());
        assertNull(EasyConfig.getInstance().getParams().get("actId"));
        // actId is also kept in the multi-process hi_step store, so logging out must clear it
        // there as well.
        assertNull(MMKV.mmkvWithID("hi_step", MMKV.MULTI_PROCESS_MODE).decodeString("actId"));
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        for (Activity activity : closed) {
            assertTrue(activity.isFinishing());
        }
    }
}
