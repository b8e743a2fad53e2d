/*
 * Exercises registration: choosing a unit in the picker with its invitation code, getting an SMS
 * code, committing, and logging in with what the register screen hands back. It also covers the
 * picker's paging and search, and the checks that refuse a form before anything is sent. Screens
 * are opened by hand from the Intents the app starts. Each result is passed back with
 * receiveResult, so the calling screen receives it as the system would deliver it.
 */
package com.solladex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solladex.app.R;
import com.solladex.app.ui.activity.LoginActivity;
import com.solladex.app.ui.activity.MainTabUserActivity;
import com.solladex.app.ui.activity.RegisterActivity;
import com.solladex.app.ui.activity.UnitSelectorActivity;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends LoginTestCase {

    /** Taps the unit row with this name in the picker and answers its invitation code dialog. */
    private void pickUnit(UnitSelectorActivity selector, String name, String invitationCode) {
        RecyclerView list = selector.findViewById(R.id.rv_list);
        await(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.unit_name)).getText())) {
                list.getChildAt(i).performClick();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_dialog_input)).setText(invitationCode);
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
    }

    @Test
    public void aNewPersonRegistersWithAUnitAndThenLogsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_login_register);
        Intent registerIntent = nextStartedActivity();
        RegisterActivity register = open(registerIntent);
        type(register, R.id.et_register_name, "孙八");

        click(register, R.id.et_register_company);
        Intent unitIntent = nextStartedActivity();
        UnitSelectorActivity selector = open(unitIntent);
        // JT2023 is not this unit's code, so the picker shows the mismatch toast and stays open.
        pickUnit(selector, "南昌市交通运输局", "JT2023");
        assertEquals(register.getString(R.string.common_code_input_unlike), ShadowToast.getTextOfLatestToast());
        assertFalse(selector.isFinishing());
        // With JT2024 the picker finishes, and its result names the chosen unit.
        pickUnit(selector, "南昌市交通运输局", "JT2024");
        assertTrue(selector.isFinishing());
        shadowOf(register).receiveResult(unitIntent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The register screen shows the unit name it got back from the picker.
        assertEquals("南昌市交通运输局", text(register, R.id.et_register_company));

        type(register, R.id.et_register_phone, "13900000009");
        click(register, R.id.cv_register_countdown);
        // the app has the reply once it says the code was sent
        await(() -> app().getString(R.string.common_code_send_hint).equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_register_code, server.smsCode("13900000009"));
        type(register, R.id.et_register_password1, "lowc2024");
        type(register, R.id.et_register_password2, "lowc2024");
        click(register, R.id.btn_register_commit);
        await(register::isFinishing);
        assertEquals(register.getString(R.string.register_succeed), ShadowToast.getTextOfLatestToast());
        Store.Account account = server.store().accountByPhone("13900000009");
        // The new account, found by its phone, is stored with unit 2002 and the typed name.
        assertEquals("2002", account.unitId);
        assertEquals("孙八", account.actName);

        // 登录页带出手机号和密码，直接登录
        shadowOf(login).receiveResult(registerIntent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        // Per the comment above, the phone and password come back in the result; the phone is
        // checked here.
        assertEquals("13900000009", text(login, R.id.et_login_phone));
        click(login, R.id.btn_login_commit);
        assertEquals(MainTabUserActivity.class.getName(), className(awaitStarted()));
        assertEquals(account.actId, MMkvHelper.getInstance().getUserInfo().getActId());
    }

    @Test
    public void theUnitPickerPagesOnAndAKeystrokeSearchesOnceAfterRefreshes() throws Exception {
        synchronized (server.store()) {
            // Twenty top-level departs with ids 500 to 5019 are added before the picker opens.
            for (int i = 0; i < 20; i++) {
                Store.Depart d = new Store.Depart();
                d.id = "50" + i;
                d.departName = "新单位" + i;
                d.parentId = "0";
                d.orgType = "1";
                server.store().departs.add(d);
            }
        }
        UnitSelectorActivity selector = open(UnitSelectorActivity.class, null);
        RecyclerView list = selector.findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = selector.findViewById(R.id.rl_refresh);
        // The first page holds 20 rows.
        await(() -> list.getAdapter().getItemCount() == 20);
        // a load-more that fails ends, and the next one asks for the same page
        unreachable(refresh::autoLoadMore);
        assertTrue(refresh.autoLoadMore());
        // The retried load-more brings the count from 20 to 25.
        await(() -> list.getAdapter().getItemCount() == 25);

        // Two refreshes run to the end first. The one-keystroke search typed after them must then
        // put exactly one call on its way, not one per earlier refresh.
        refresh.autoRefresh();
        settle();
        refresh.autoRefresh();
        settle();
        unreachable(() -> {
            type(selector, R.id.et_unit_name, "新");
            // The count is read inside unreachable, while the server cannot answer, so the search
            // call is still running or queued when it is counted.
            assertEquals(1, callsOnTheirWay());
        });
    }

    @Test
    public void aMissingUnitAndShortOrMismatchedPasswordsAreRefusedBeforeSending() {
        RegisterActivity register = open(RegisterActivity.class, null);
        type(register, R.id.et_register_name, "孙八");
        type(register, R.id.et_register_phone, "13900000009");
        type(register, R.id.et_register_code, "123456");
        // 12345 is five characters and fails the length check once a unit is set; 123456 passes it
        // below.
        type(register, R.id.et_register_password1, "12345");
        type(register, R.id.et_register_password2, "12345");
        // Without a unit, commit is disabled.
        assertFalse(register.findViewById(R.id.btn_register_commit).isEnabled());
        refused(register, R.string.common_unit_error);

        click(register, R.id.et_register_company);
        // Instead of going through the picker, a result is handed back directly with the two
        // extras the register screen reads, result_name and result_id.
        shadowOf(register).receiveResult(nextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result_name", "南昌市生态环境局").putExtra("result_id", "2001"));
        assertTrue(register.findViewById(R.id.btn_register_commit).isEnabled());
        refused(register, R.string.common_pwd_length_error);

        type(register, R.id.et_register_password1, "123456");
        type(register, R.id.et_register_password2, "1234567");
        // Six and seven characters both pass the length check but differ, so the mismatch message
        // comes next.
        refused(register, R.string.common_password_input_unlike);
    }

    /**
     * Each refusal must show its message as the latest toast, leave no call queued or running, and
     * keep the screen open.
     */
    private void refused(RegisterActivity register, int message) {
        click(register, R.id.btn_register_commit);
        assertEquals(register.getString(message), ShadowToast.getTextOfLatestToast());
        assertNothingSent();
        assertFalse(register.isFinishing());
    }
}
