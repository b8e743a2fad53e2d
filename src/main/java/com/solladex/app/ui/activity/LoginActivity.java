/*
 * Shows the login screen and signs a user in by phone plus password, by phone plus SMS code, or,
 * for the unit account type, by account code plus password. initView finds the views and wires
 * their clicks to onClick, initData fills the fields from MMKV storage or the launch extras, and
 * onClick hands each button to a helper. The fields type (1 or 2) and isPasswordLogin are shared
 * state: they decide which inputs are shown, which fields the commit button is linked to, and
 * which request loginPwd or loginCode sends. On a successful response loginSuc stores the user,
 * remembers the entered name, opens the home screen and finishes this activity.
 */
package com.solladex.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.OnClick;

import com.solladex.app.R;
import com.solladex.app.aop.DebugLog;
import com.solladex.app.aop.SingleClick;
import com.solladex.app.common.MyActivity;
import com.solladex.app.ui.dialog.SelectDialog;
import com.solladex.app.util.Go2Util;
import com.solladex.base.HiBaseDialog;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.constant.BConstants;
import com.solladex.base.helper.InputTextHelper;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetCodeApi;
import com.solladex.base.http.request.LoginApi;
import com.solladex.base.http.request.LoginCodeApi;
import com.solladex.base.http.response.PageInfo;
import com.solladex.base.http.response.User;
import com.solladex.base.util.Sm4Util;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.CountdownView;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * desc   : 登录界面
 */
public class LoginActivity extends MyActivity {

    /**
     * Opens this screen with phone and password extras; initData reads them back and, when phone
     * is non-empty, puts both into the fields instead of the stored values.
     */
    @DebugLog
    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    EditText mPhoneView;
    EditText mAccountView;
    EditText mPasswordView;
    private View mForgetView;
    Button mCommitView;
    private View mLoginRegister;

    SettingBar userTypeBar;
    LinearLayout mLLCodeLoginView;
    RelativeLayout mloginCodeLayout;
    AppCompatTextView tvLoginCode;

    RelativeLayout mLayoutRegister;

    /**
     * Account type: 1 shows the phone field and allows code login, 2 shows the account field and
     * logs in by password only; the type dialog sets it to the selected index plus one.
     */
    int type = 1;//1个人  2单位
    /**
     * True while the password field is shown; the tv_login_code toggle flips it and any change of
     * account type resets it to true.
     */
    boolean isPasswordLogin = true;

    private EditText mCodeView;
    private CountdownView mCountdownView;//验证码

    private TextView mAnswerView;

    private AppCompatTextView tvAgreement;

    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.et_login_phone);
        mAccountView = findViewById(R.id.et_account_phone);
        mPasswordView = findViewById(R.id.et_login_password);
        mForgetView = findViewById(R.id.tv_login_forget);
        mCommitView = findViewById(R.id.btn_login_commit);
        mLoginRegister = findViewById(R.id.tv_login_register);
        userTypeBar = findViewById(R.id.typeBar);
        mLLCodeLoginView = findViewById(R.id.ll_code_login);
        mloginCodeLayout = findViewById(R.id.login_code_layout);
        mLayoutRegister = findViewById(R.id.layout_register);
        mCountdownView = findViewById(R.id.cv_login_code);
        tvAgreement = findViewById(R.id.tv_agreement);
        tvLoginCode = findViewById(R.id.tv_login_code);
        mCodeView = findViewById(R.id.et_login_code);
        mAnswerView = findViewById(R.id.tv_login_answer);
        // Routes clicks on these views to onClick; the countdown view is the one whose click
        // reaches sendCode.
        setOnClickListener(mForgetView, mCommitView, mLoginRegister, tvLoginCode, mCountdownView);
        // Links the commit button to the phone and password fields; switchLoginType and the type
        // dialog rebuild this link with the fields visible at that moment.
        InputTextHelper.with(this)
                .addView(mPhoneView)
                .addView(mPasswordView)
                .setMain(mCommitView)
                .build();
        // LinkMovementMethod is needed so the ClickableSpan added by checkAutoLink receives taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(checkAutoLink());
    }



    @Override
    protected void initData() {
        // Names saved by loginSuc after the last successful login; they are used only when no
        // phone extra was passed.
        String accountNo = MMkvHelper.getInstance().getMMkv().decodeString("name");
        String unitname = MMkvHelper.getInstance().getMMkv().decodeString("unit_name");
        if (TextUtils.isEmpty(getString("phone"))) {
            mPhoneView.setText(accountNo);
            mAccountView.setText(unitname);
        } else {
            mPhoneView.setText(getString("phone"));
            mPasswordView.setText(getString("password"));
        }

        // The answer entry is shown only when a cached page coded GO_ANSWER has a non-empty URL;
        // if several match, the last one in the list decides.
        String answerUrl = "";
        List<PageInfo> pageInfoList = MMkvHelper.getInstance().getTList(BConstants.PAGE_INFO, PageInfo.class);
        for (PageInfo info : pageInfoList) {
            if (TextUtils.equals(info.getPageCode(), "GO_ANSWER")) {
                answerUrl = info.getPageUrl();
            }
        }
        if (!TextUtils.isEmpty(answerUrl)) {
            mAnswerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * {@link View.OnClickListener}
     */
    @OnClick({R.id.tv_login_forget, R.id.tv_login_register, R.id.btn_login_commit, R.id.typeBar, R.id.tv_login_code, R.id.tv_login_answer})
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_forget:
                // Forget-password and register both hand back phone and password; a result other
                // than RESULT_OK, or no data, leaves the fields unchanged.
                startActivityForResult(PasswordForgetActivity.class, (resultCode, data) -> {
                    // 判断 Activity 是否有回调
                    if (resultCode != Activity.RESULT_OK || data == null) {
                        return;
                    } else {
                        mPhoneView.setText(data.getStringExtra("phone"));
                        mPasswordView.setText(data.getStringExtra("password"));

                        // Moves the cursor to the end of the filled-in password.
                        mPasswordView.setSelection(mPasswordView.getText().length());
                    }
                });
                break;
            // Reached through the listener set on the countdown view in initView.
            case R.id.cv_login_code:
                sendCode();
                break;
            case R.id.tv_login_register:
                startActivityForResult(RegisterActivity.class, (resultCode, data) -> {
                    // 判断 Activity 是否有回调
                    if (resultCode != Activity.RESULT_OK || data == null) {
                        return;
                    } else {
                        mPhoneView.setText(data.getStringExtra("phone"));
                        mPasswordView.setText(data.getStringExtra("password"));

                        mPasswordView.setSelection(mPasswordView.getText().length());
                    }
                });
                break;
            case R.id.tv_login_code:
                isPasswordLogin = !isPasswordLogin;
                switchLoginType();
                break;
            case R.id.btn_login_commit:
                // Unit accounts (type 2) skip this check; personal logins need exactly 11
                // characters in the phone field, so a 10-digit entry shows the error toast and
                // sends nothing.
                if (type == 2 || mPhoneView.getText().toString().length() == 11) {
                } else {
                    toast(R.string.common_phone_input_error);
                    return;
                }
                // Code login applies only to personal accounts; type 2 goes through loginPwd with
                // the account field.
                if (type == 1) {
                    if (isPasswordLogin) {
                        loginPwd();
                    } else {
                        loginCode();
                    }
                } else {
                    loginPwd();
                }
                break;
            case R.id.tv_login_answer:
                Go2Util.goTo(getContext(), "GO_ANSWER");
                break;
            case R.id.typeBar:
                SelectDialog.Builder builder = new SelectDialog.Builder(getActivity());
                builder.setTitle("请选择账号类型");
                builder.setList("个人", "单位");
                builder.setSingleSelect();
                // Preselects the current type: type 1 maps to list index 0, type 2 to index 1.
                builder.setSelect(type - 1);
                builder.setListener(new SelectDialog.OnListener<String>() {
                    @Override
                    public void onSelected(HiBaseDialog dialog, HashMap<Integer, String> data) {
                        // With single select the map holds one entry, so type becomes that index
                        // plus one; picking 单位 (index 1) gives type 2.
                        for (int i : data.keySet()) {
                            type = i + 1;
                        }
                        if (type == 1) {
                            mLayoutRegister.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutRegister.setVisibility(View.GONE);
                        }
                        // Resets the form to password mode for the new type; the code-login toggle
                        // is hidden for units.
                        mPhoneView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
                        mAccountView.setVisibility(type != 1 ? View.VISIBLE : View.GONE);
                        mPasswordView.setVisibility(View.VISIBLE);
                        mLLCodeLoginView.setVisibility(View.GONE);
                        mloginCodeLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
                        tvLoginCode.setText(getString(R.string.login_code));
                        isPasswordLogin = true;
                        // Relinks the commit button to whichever identifier field is now visible.
                        InputTextHelper.with(getActivity())
                                .addView(type == 1 ? mPhoneView : mAccountView)
                                .addView(mPasswordView)
                                .setMain(mCommitView)
                                .build();
                        // Shows the chosen label, looked up with the same index.
                        userTypeBar.setRightText(data.get(type - 1));
                    }
                }).show();
                break;

            default:
                break;
        }
    }

    /**
     * Applies isPasswordLogin to the form: shows either the password field or the code row,
     * relabels the toggle to offer the other mode, and relinks the commit button to the phone plus
     * whichever input is visible.
     */
    private void switchLoginType() {
        if (isPasswordLogin) {
            mPasswordView.setVisibility(View.VISIBLE);
            mLLCodeLoginView.setVisibility(View.GONE);
            tvLoginCode.setText(getString(R.string.login_code));
            InputTextHelper.with(getActivity())
                    .addView(mPhoneView)
                    .addView(mPasswordView)
                    .setMain(mCommitView)
                    .build();
        } else {
            tvLoginCode.setText(getString(R.string.login_pwd));
            mPasswordView.setVisibility(View.GONE);
            mLLCodeLoginView.setVisibility(View.VISIBLE);
            InputTextHelper.with(getActivity())
                    .addView(mPhoneView)
                    .addView(mCodeView)
                    .setMain(mCommitView)
                    .build();
        }
    }

    /**
     * Uses the same 11-character phone check as the commit button, then posts GetCodeApi; the
     * countdown starts only in onSucceed.
     */
    private void sendCode() {
        if (mPhoneView.getText().toString().length() == 11) {

        } else {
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
                });
    }

    /**
     * Builds the agreement text and turns every occurrence of 《用户协议》 into a link; the pattern
     * contains no regex metacharacters, so it matches that literal text.
     */
    private CharSequence checkAutoLink() {
        String content = getResources().getString(R.string.login_user_agreement);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        //添加正则匹配符合条件
        String regex = "《用户协议》";
        //正则匹配
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(ssb);
        while (matcher.find()) {
            setClickableSpan(ssb, matcher);
        }
        return ssb;
    }

    /**
     * Colours the matched range with colorAccent and attaches a span that opens the
     * PRIVACY_PROTOCOLS page, with the underline turned off in updateDrawState.
     */
    private void setClickableSpan(SpannableStringBuilder ssb, Matcher matcher) {
        //起始位置
        int start = matcher.start();
        //结束的位置
        int end = matcher.end();
        //可点击的文本
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Go2Util.goTo(getContext(),"PRIVACY_PROTOCOLS");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //设置链接文字的下划线是否显示
                ds.setUnderlineText(false);
            }
        };

        //前景色的设置
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge,
        // while the clickable span below is inclusive at its end.
        ssb.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * Sends the password login; the entered password is SM4-encrypted to a hex string with Sm4Util
     * before it goes into the request.
     */
    private void loginPwd() {
        String mm = "";
        try {
            mm = Sm4Util.encodeByHex(mPasswordView.getText().toString(), "SM4_KEY_PLACEHOLDER");
        } catch (Exception e) {
            KLog.i("加密失败");
        }
        // Personal accounts send the phone and a null account code; units send the account code
        // and a null phone, along with the type.
        EasyHttp.post(this)
                .api(new LoginApi()
                        .setPhone(type==1?mPhoneView.getText().toString():null)
                        .setActCode(type==1?null:mAccountView.getText().toString())
                        .setType(type)
                        .setMmpd(mm))
                .request(new HttpCallback<HttpData<User>>(this) {
                    @Override
                    public void onSucceed(HttpData<User> data) {
                        loginSuc(data.getData());
                    }
                });
    }

    /**
     * Saves the returned user, then stores the identifier under the key initData reads for that
     * type, so the next launch prefills it; the home screen is started before this activity
     * finishes.
     */
    private void loginSuc(User user) {
        MMkvHelper.getInstance().setUserInfo(user);
        if (type == 1)
            MMkvHelper.getInstance().getMMkv().encode("name", mPhoneView.getText().toString());
        else if (type == 2)
            MMkvHelper.getInstance().getMMkv().encode("unit_name", mAccountView.getText().toString());

        startHomeActivity();
        finish();
    }

    /**
     * Logs in with the phone and the SMS code requested through sendCode; success takes the same
     * loginSuc path as the password login.
     */
    private void loginCode() {
        EasyHttp.post(this)
                .api(new LoginCodeApi()
                        .setPhone(mPhoneView.getText().toString())
                        .setCaptcha(mCodeView.getText().toString()))
                .request(new HttpCallback<HttpData<User>>(this) {
                    @Override
                    public void onSucceed(HttpData<User> data) {
                        loginSuc(data.getData());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frame_login;
    }

    @Override
    public boolean isSwipeEnable() {
        // Turns off swipe-to-close for this screen.
        return false;
    }
}
