/*
 * Request for the ConstantAPI.USER_INFO_TOKEN path carrying a single accessToken, stored unchanged
 * by a setter that returns this instance.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

public final class UserInfoTokenApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.USER_INFO_TOKEN;
    }

    private String accessToken;

    public UserInfoTokenApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
}
