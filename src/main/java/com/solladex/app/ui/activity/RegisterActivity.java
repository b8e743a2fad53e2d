/*
 * Registration screen that collects a name, a unit, a phone number, an SMS code and a password
 * entered twice, then submits them. The unit picker's reply fills the unit field and also sets
 * invitationCode and unitId, which the commit branch later sends with RegisterApi, so a unit must
 * be picked before committing. On commit, checks stop at the first failure and show a toast, and
 * the password is SM4-encrypted before upload. On success, the type passed to start decides
 * between opening LoginActivity and returning the phone and password to the caller.
 */
package com.solladex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solladex.app.R;
import com.solladex.app.aop.CheckNet;
import com.solladex.app.aop.DebugLog;
import com.solladex.app.aop.SingleClick;
import com.solladex.app.common.MyActivity;
import com.solladex.base.helper.InputTextHelper;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetCodeApi;
import com.solladex.base.http.request.RegisterApi;
import com.solladex.base.http.response.User;
import com.solladex.base.util.Sm4Util;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.hjq.widget.view.RegexEditText;

/**
 * 注册界面
 */
public class RegisterActivity extends MyActivity {

    /**
     * Extra key for the caller's mode; onSucceed compares its value with "sjg" to choose between
     * opening login and returning a result.
     */
    private static final String INTENT_KEY_IN_TYPE = "type";

    @BindView(R.id.et_register_name)
    AppCompatEditText mNameView;
    @BindView(R.id.et_register_company)
    AppCompatTextView mCompanyView;
    @BindView(R.id.et_register_password1)
    PasswordEditText mPasswordView1;
    @BindView(R.id.et_register_password2)
    PasswordEditText mPasswordView2;
    @BindView(R.id.et_register_phone)
    RegexEditText mPhoneView;
    @BindView(R.id.cv_register_countdown)
    CountdownView mCountdownView;
    @BindView(R.id.et_register_code)
    AppCompatEditText mCodeView;
    @BindView(R.id.btn_register_commit)
    AppCompatButton mCommitView;

    /**
     * Set from the unit picker's result_code; stays null until a unit is picked and is sent
     * unchanged as the invitation code.
     */
    private String invitationCode;

    /**
     * Set from the picker's result_id; null until a unit is picked.
     */
    private String unitId;

    /**
     * Stores type under INTENT_KEY_IN_TYPE; any type other than "sjg" makes a successful
     * registration return its data through setResult.
     */
    @CheckNet
    @DebugLog
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(INTENT_KEY_IN_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    protected void initView() {
        // 给这个 View 设置依赖关系
        InputTextHelper.with(this)
                .addView(mNameView)
                .addView(mCompanyView)
                .addView(mPhoneView)
                .addView(mCodeView)
                .addView(mPasswordView1)
                .addView(mPasswordView2)
                .setMain(mCommitView)
                .build();

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.cv_register_countdown, R.id.et_register_company, R.id.btn_register_commit})
    @SingleClick
    @Override
    public void onClick(View view) {
        // All three bound click targets share this handler and are told apart by view id.
        switch (view.getId()) {
            // 获取验证码
            case R.id.cv_register_countdown:
                // Only the length is checked: it must be exactly 11 characters, so a 10-digit
                // entry shows an error toast and sends no code request.
                if (mPhoneView.getText().toString().length() != 11) {
                    toast(R.string.common_phone_input_error);
                    return;
                }
                EasyHttp.post(this)
                        .api(new GetCodeApi()
                                .setPhone(mPhoneView.getText().toString()))
                        .request(new HttpCallback<HttpData<String>>(this) {

                            @Override
                            public void onSucceed(HttpData<String> data) {
                                toast(R.string.common_code_send_hint);
                                mCountdownView.start();
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                // The countdown also starts on failure, after the base callback
                                // has handled the error.
                                mCountdownView.start();
                            }
                        });
                break;
            // 选择公司、企事业单位
            case R.id.et_register_company:
                // Passes the current unit name under "name"; the reply is read back as
                // result_name, result_code and result_id.
                Intent intent = new Intent(getContext(), UnitSelectorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", mCompanyView.getText().toString());
                intent.putExtras(bundle);
                startActivityForResult(intent, (resultCode, data) -> {

                    // A cancel or a null reply leaves the previous name, invitationCode and unitId
                    // unchanged.
                    if (resultCode == RESULT_OK && data != null) {
                        mCompanyView.setText(data.getStringExtra("result_name"));
                        invitationCode = data.getStringExtra("result_code");
                        unitId = data.getStringExtra("result_id");
                    }
                });

                break;
            // 注册按钮
            case R.id.btn_register_commit:
                // Checks run in order: phone length, unit, password length, password match; the
                // first one that fails shows a toast and returns without any request.
                try {
                    // 校验手机号码格式是否正确
                    if (mPhoneView.getText().toString().length() != 11) {

                        toast(R.string.common_phone_input_error);
                        return;
                    }
                    if (TextUtils.isEmpty(mCompanyView.getText().toString().trim())) {

                        toast(R.string.common_unit_error);
                        return;
                    }

                    // Each password is trimmed before its length check, so "abc12 " counts as 5
                    // and is rejected, yet the match check below compares untrimmed text, so
                    // spaces must match exactly.
                    if (mPasswordView1.getText().toString().trim().length() <6||mPasswordView2.getText().toString().trim().length() <6 ) {

                        toast(R.string.common_pwd_length_error);
                        return;
                    }
                    if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())) {

                        toast(R.string.common_password_input_unlike);
                        return;
                    }


                    //密码加密
                    String pwd = Sm4Util.encodeByHex(mPasswordView1.getText().toString(), "YOUR_SM4_HEX_KEY");

                    // unitId and invitationCode come from the picker reply; every other field is
                    // read from the inputs at submit time.
                    EasyHttp.post(this)
                            .api(new RegisterApi()
                                    .setActName(mNameView.getText().toString())
                                    .setPhone(mPhoneView.getText().toString())
                                    .setUnitId(unitId)
                                    .setInvitationCode(invitationCode)
                                    .setVerificationCode(mCodeView.getText().toString())
                                    .setMmpd(pwd))
                            .request(new HttpCallback<HttpData<User>>(this) {

                                @Override
                                public void onSucceed(HttpData<User> data) {
                                    // For "sjg", login opens with the plain phone and password and
                                    // this screen closes; for any other or empty type they go back
                                    // to the caller via setResult.
                                    if (!TextUtils.isEmpty(getString(INTENT_KEY_IN_TYPE)) && TextUtils.equals("sjg", getString(INTENT_KEY_IN_TYPE))) {
                                        toast(R.string.register_succeed);
                                        LoginActivity.start(getContext(), mPhoneView.getText().toString(), mPasswordView1.getText().toString());
                                        finish();
                                    } else {
                                        toast(R.string.register_succeed);
                                        setResult(RESULT_OK, new Intent().putExtra("phone", mPhoneView.getText().toString())
                                                .putExtra("password", mPasswordView1.getText().toString()));
                                        finish();
                                    }
                                }

                            });


                } catch (Exception e) {
                }

        }


    }
}
