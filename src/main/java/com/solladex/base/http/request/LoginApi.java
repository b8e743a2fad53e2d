/*
 * Password login request to LOGIN, with phone, mmpd, type and actCode set through chained setters.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 登录
 */
public final class LoginApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.LOGIN;
    }

    private String phone;
    private String mmpd;
    /**
     * Stays 0, the login case, when setType is never called.
     */
    private int type;//0登录，1注销
    private String actCode;
    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
    public LoginApi setMmpd(String mmpd) {
        this.mmpd = mmpd;
        return this;
    }
    public LoginApi setType(int type) {
        this.type = type;
        return this;
    }

    public LoginApi setActCode(String actCode) {
        this.actCode = actCode;
        return this;
    }
}
