/*
 * Login request whose path is a string literal in getApi rather than a ConstantAPI entry. Chaining
 * setters fill username and mmpd on one instance.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

public final class SsoLoginApi implements IRequestApi {

    public SsoLoginApi() {
    }

    @Override
    public String getApi() {
        return "tph-mms/api/v1/sso/login";
    }

    private String mmpd;
    private String username;

    public SsoLoginApi setUsername(String username) {
        this.username = username;
        return this;
    }

    public SsoLoginApi setMmpd(String mmpd) {
        this.mmpd = mmpd;
        return this;
    }
}
