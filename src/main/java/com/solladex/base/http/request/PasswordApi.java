/*
 * Request for the ConstantAPI.PASSWORD path. Chaining setters fill phone, oldMmpd and mmpd.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

public final class PasswordApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.PASSWORD;
    }

    private String phone;

    /**
     * oldMmpd and mmpd are separate fields, and nothing here compares them or checks either for
     * null.
     */
    private String oldMmpd;
    private String mmpd;

    public PasswordApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PasswordApi setOldMmpd(String oldMmpd) {
        this.oldMmpd = oldMmpd;
        return this;
    }

    public PasswordApi setMmpd(String mmpd) {
        this.mmpd = mmpd;
        return this;
    }

}
