/*
 * Supplies the release request settings: JSON request bodies sent to one fixed host.
 */
package com.solladex.base.http.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class ReleaseServer implements IRequestServer {
    /**
     * 服务器请求方式
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    /**
     * 服务器域名
     */
    @Override
    public String getHost() {
        return "https://api.example/";
    }
}
