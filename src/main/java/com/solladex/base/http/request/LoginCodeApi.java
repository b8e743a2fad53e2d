/*
 * Code login request to LOGIN_CODE that pairs the phone with a captcha obtained from an earlier
 * call; both are set through chained setters.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 验证码登录
 */
public final class LoginCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.LOGIN_CODE;
    }

    private String phone;
    private String captcha;//随机数，接上一个接口返回的loginCode

    public LoginCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
    public LoginCodeApi setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

}
