/*
 * Request for the ConstantAPI.USER_INFO path carrying one actId, set through a chaining setter.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.USER_INFO;
    }

    private String actId;

    public UserInfoApi setActId(String actId) {
        this.actId = actId;
        return this;
    }

}
