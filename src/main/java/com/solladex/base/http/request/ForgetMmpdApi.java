/*
 * Request for the FORGET_MMPD path that carries phone, verificationCode and mmpd, all set through
 * chained setters.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 忘记密码
 */
public final class ForgetMmpdApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.FORGET_MMPD;
    }

    private String phone;
    private String verificationCode;
    private String mmpd;
    public ForgetMmpdApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
    /**
     * setCode writes verificationCode, so the setter name differs from the field name.
     */
    public ForgetMmpdApi setCode(String code) {
        this.verificationCode = code;
        return this;
    }
    public ForgetMmpdApi setMmpd(String mmpd) {
        this.mmpd = mmpd;
        return this;
    }

}
