/*
 * Password recovery form. The countdown view requests an SMS code for the entered phone. The
 * commit button checks the phone length, the password length and that the two passwords match,
 * then calls resetPassword. On success the activity returns RESULT_OK with the phone and the plain
 * new password as extras and finishes, so a caller that wants them must start it for a result.
 */
package com.solladex.app.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.solladex.app.R;
import com.solladex.app.aop.SingleClick;
import com.solladex.app.common.MyActivity;
import com.solladex.base.helper.InputTextHelper;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.ForgetMmpdApi;
import com.solladex.base.http.request.GetCodeApi;
import com.solladex.base.util.Sm4Util;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.socks.library.KLog;

/**
 * 忘记密码：手机号 + 短信验证码 + 两次新密码。成功后把手机号和新密码带回登录界面
 */
public final class PasswordForgetActivity extends MyActivity {

    private AppCompatEditText mPhoneView;
    private CountdownView mCountdownView;
    private AppCompatEditText mCodeView;
    private PasswordEditText mPasswordView1;
    private PasswordEditText mPasswordView2;
    private AppCompatButton mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget;
    }

    @Override
    protected void initView() {
        setTitle(R.string.password_forget_title);

        mPhoneView = findViewById(R.id.et_password_forget_phone);
        mCountdownView = findViewById(R.id.cv_password_forget_countdown);
        mCodeView = findViewById(R.id.et_password_forget_code);
        mPasswordView1 = findViewById(R.id.et_password_forget_password1);
        mPasswordView2 = findViewById(R.id.et_password_forget_password2);
        mCommitView = findViewById(R.id.btn_password_forget_commit);
        // Both views go to onClick, which branches on the view id.
        setOnClickListener(mCountdownView, mCommitView);

        // 四项都填了才能提交
        InputTextHelper.with(this)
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

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 获取验证码
            case R.id.cv_password_forget_countdown:
                // Only the length is checked, so any 11 characters pass. The commit branch repeats
                // the same check.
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
                                // The countdown starts only after the server accepts the request,
                                // so a failed request leaves the button available for another try.
                                mCountdownView.start();
                            }
                        });
                break;
            // 重置密码
            case R.id.btn_password_forget_commit:
                if (mPhoneView.getText().toString().length() != 11) {
                    toast(R.string.common_phone_input_error);
                    return;
                }
                // Spaces are trimmed before counting, so "  abc  " fails the 6-character minimum.
                // The untrimmed text is what gets encoded and sent.
                if (mPasswordView1.getText().toString().trim().length() < 6) {
                    toast(R.string.common_pwd_length_error);
                    return;
                }
                // The two fields are compared exactly, without trimming, so a trailing space
                // counts as a mismatch.
                if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())) {
                    toast(R.string.common_password_input_unlike);
                    return;
                }
                resetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * The new password goes out SM4-encoded as hex with the same key as the login. The extras
     * carry the plain password, which LoginActivity puts back into its password field.
     */
    private void resetPassword() {
        // The phone and the password are read before the request, so the result extras hold the
        // values that were actually submitted even if the fields change meanwhile.
        String phone = mPhoneView.getText().toString();
        String password = mPasswordView1.getText().toString();
        String mm = "";
        try {
            mm = Sm4Util.encodeByHex(password, "SM4_KEY_PLACEHOLDER");
        } catch (Exception e) {
            KLog.i("加密失败");
        }
        EasyHttp.post(this)
                .api(new ForgetMmpdApi()
                        .setPhone(phone)
                        .setCode(mCodeView.getText().toString())
                        .setMmpd(mm))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onSucceed(HttpData data) {
                        toast(R.string.password_forget_succeed);
                        // The extras use the keys "phone" and "password". setResult comes before
                        // finish so the caller receives them.
                        setResult(RESULT_OK, new Intent()
                                .putExtra("phone", phone)
                                .putExtra("password", password));
                        finish();
                    }
                });
    }
}
