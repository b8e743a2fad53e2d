package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * APP更新提示
 */
public final class GetUpdateApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.GET_UPDATE;
    }

    /**
     * Package access, unlike the other request fields; it is set only through setVersionFlag.
     */
    String versionFlag;


    public GetUpdateApi setVersionFlag(String versionFlag) {
        this.versionFlag = versionFlag;
        return this;
    }
}
