/*
 * Change-password form for a signed-in user. The commit button needs a new password of at least 6
 * characters after trimming, then updatePassword encodes both passwords and posts them with the
 * cached user's phone. On success it shows a toast and finishes.
 */
package com.solladex.app.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.solladex.app.R;
import com.solladex.app.aop.SingleClick;
import com.solladex.app.common.MyActivity;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.helper.InputTextHelper;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.PasswordApi;
import com.solladex.base.util.Sm4Util;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.PasswordEditText;
import com.socks.library.KLog;

/**
 * 修改密码：原密码 + 新密码
 */
public final class PasswordResetActivity extends MyActivity {

    private PasswordEditText mOldPasswordView;
    private PasswordEditText mNewPasswordView;
    private AppCompatButton mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_reset;
    }

    @Override
    protected void initView() {
        setTitle(R.string.password_reset_title);

        mOldPasswordView = findViewById(R.id.et_password_reset_old);
        mNewPasswordView = findViewById(R.id.et_password_reset_new);
        mCommitView = findViewById(R.id.btn_password_reset_commit);
        // Only the commit button is wired, so onClick checks for that single id.
        setOnClickListener(mCommitView);

        InputTextHelper.with(this)
                .addView(mOldPasswordView)
                .addView(mNewPasswordView)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_password_reset_commit) {
            // Only the new password is length-checked here, and its untrimmed text is what gets
            // encoded.
            if (mNewPasswordView.getText().toString().trim().length() < 6) {
                toast(R.string.common_pwd_length_error);
                return;
            }
            updatePassword();
        }
    }

    /**
     * Both passwords go out SM4-encoded as hex with the login key; the phone is the cached
     * user's.
     */
    private void updatePassword() {
        // Both start as empty strings and are filled in by the encoding below.
        String oldMm = "";
        String mm = "";
        try {
            oldMm = Sm4Util.encodeByHex(mOldPasswordView.getText().toString(), "SM4_KEY_PLACEHOLDER");
            mm = Sm4Util.encodeByHex(mNewPasswordView.getText().toString(), "SM4_KEY_PLACEHOLDER");
        } catch (Exception e) {
            KLog.i("加密失败");
        }
        EasyHttp.post(this)
                .api(new PasswordApi()
                        .setPhone(MMkvHelper.getInstance().getUserInfo().getPhone())
                        .setOldMmpd(oldMm)
                        .setMmpd(mm))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onSucceed(HttpData data) {
                        // The activity closes only after the server accepts the change.
                        toast(R.string.password_reset_succeed);
                        finish();
                    }
                });
    }
}
