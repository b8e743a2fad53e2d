/*
 * Request for the ConstantAPI.RESET_PHONE path carrying a phone number and a verification code.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

public final class ResetPhoneApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.RESET_PHONE;
    }

    private String phone;

    private String verificationCode;

    public ResetPhoneApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * The setter's name differs from the field it writes: setCode stores into verificationCode.
     */
    public ResetPhoneApi setCode(String code) {
        this.verificationCode = code;
        return this;
    }

}
