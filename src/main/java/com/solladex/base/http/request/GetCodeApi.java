/*
 * Asks GET_CODE, which ConstantAPI labels as SMS, to send a verification code to the given phone.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 密码验证码
 */
public final class GetCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.GET_CODE;
    }

    private String phone;

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
