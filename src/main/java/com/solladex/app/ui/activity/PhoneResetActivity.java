/*
 * Phone-change form. Both buttons share one 11-character phone check. The countdown requests a
 * code for the new number, and commit submits the phone and the code. After a successful change,
 * updateUserInfo saves the new phone under the remembered login name, reloads the user from the
 * server, caches it and sends message 5002 before finishing.
 */
package com.solladex.app.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.solladex.app.R;
import com.solladex.app.aop.SingleClick;
import com.solladex.app.common.MyActivity;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiManager;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.helper.InputTextHelper;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetCodeApi;
import com.solladex.base.http.request.ResetPhoneApi;
import com.solladex.base.http.request.UserInfoApi;
import com.solladex.base.http.response.User;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.CountdownView;

/**
 * 更换手机号：新手机号 + 短信验证码
 */
public final class PhoneResetActivity extends MyActivity {

    private AppCompatEditText mPhoneView;
    private CountdownView mCountdownView;
    private AppCompatEditText mCodeView;
    private AppCompatButton mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_reset;
    }

    @Override
    protected void initView() {
        setTitle(R.string.phone_reset_title);

        mPhoneView = findViewById(R.id.et_phone_reset_phone);
        mCountdownView = findViewById(R.id.cv_phone_reset_countdown);
        mCodeView = findViewById(R.id.et_phone_reset_code);
        mCommitView = findViewById(R.id.btn_phone_reset_commit);
        // Both views go to onClick, which runs the phone check before branching on the id.
        setOnClickListener(mCountdownView, mCommitView);

        InputTextHelper.with(this)
                .addView(mPhoneView)
                .addView(mCodeView)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Both the code and the change need an 11-digit phone; the code goes to the new phone.
        if (mPhoneView.getText().toString().length() != 11) {
            toast(R.string.common_phone_input_error);
            return;
        }
        switch (view.getId()) {
            // 获取验证码
            case R.id.cv_phone_reset_countdown:
                EasyHttp.post(this)
                        .api(new GetCodeApi()
                                .setPhone(mPhoneView.getText().toString()))
                        .request(new HttpCallback<HttpData<String>>(this) {

                            @Override
                            public void onSucceed(HttpData<String> data) {
                                toast(R.string.common_code_send_hint);
                                // The countdown starts only after the code request succeeds, so a
                                // failure leaves the button available for another try.
                                mCountdownView.start();
                            }
                        });
                break;
            // 更换手机号
            case R.id.btn_phone_reset_commit:
                EasyHttp.post(this)
                        .api(new ResetPhoneApi()
                                .setPhone(mPhoneView.getText().toString())
                                .setCode(mCodeView.getText().toString()))
                        .request(new HttpCallback<HttpData>(this) {

                            @Override
                            public void onSucceed(HttpData data) {
                                // The profile is refreshed only after the server has accepted the
                                // new phone.
                                updateUserInfo();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the user after the change and stores it, so the cache holds the new phone. Message
     * 5002 then makes PersonalDataActivity redraw its rows from the cache.
     */
    private void updateUserInfo() {
        // 登录界面下次带出的是新手机号
        MMkvHelper.getInstance().getMMkv().encode("name", mPhoneView.getText().toString());
        // The request uses the actId of the user cached before the change, and the response
        // replaces that cached user.
        EasyHttp.post(this)
                .api(new UserInfoApi()
                        .setActId(MMkvHelper.getInstance().getUserInfo().getActId()))
                .request(new HttpCallback<HttpData<User>>(this) {

                    @Override
                    public void onSucceed(HttpData<User> data) {
                        // The cache is written before 5002 is sent, so anything that handles the
                        // message reads the updated user.
                        MMkvHelper.getInstance().setUserInfo(data.getData());
                        HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5002);
                        toast(R.string.phone_reset_succeed);
                        // The activity finishes only after the reload succeeds. If the reload
                        // fails, the phone is changed but the screen stays open.
                        finish();
                    }
                });
    }
}
