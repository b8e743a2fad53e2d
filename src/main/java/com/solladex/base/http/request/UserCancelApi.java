/*
 * Request for the ConstantAPI.USER_CANCEL path carrying only an actId, set by a setter that
 * returns this instance for chaining.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

public final class UserCancelApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.USER_CANCEL;
    }

    private String actId;

    public UserCancelApi setActId(String actId) {
        this.actId = actId;
        return this;
    }

}
