/*
 * Request for the ConstantAPI.USER_INFO_GZT path carrying accessToken, timestamp, signature and
 * authorCode. Each is set by a setter that returns this instance.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

public final class UserInfoGZTApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.USER_INFO_GZT;
    }

    private String accessToken;
    /**
     * timestamp is a string the caller formats, and nothing here derives signature from the other
     * fields or checks it against them.
     */
    private String timestamp;
    private String signature;

    public UserInfoGZTApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public UserInfoGZTApi setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public UserInfoGZTApi setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public UserInfoGZTApi setAuthorCode(String authorCode) {
        this.authorCode = authorCode;
        return this;
    }

    private String authorCode;
}
