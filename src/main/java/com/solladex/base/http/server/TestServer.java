/*
 * Keeps JSON bodies from the release settings but reads its host from AppConfig on every call.
 */
package com.solladex.base.http.server;

import com.hjq.http.model.BodyType;
import com.solladex.app.other.AppConfig;

public class TestServer extends ReleaseServer {
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    /**
     * 服务器域名
     */
    @Override
    public String getHost() {
        return AppConfig.getHostUrl();
    }
}
