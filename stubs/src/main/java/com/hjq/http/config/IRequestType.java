// Stand-in for the com.hjq.http library (not served): the body type of a server or of one Api.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestType {

    /**
     * 请求体类型
     */
    BodyType getType();
}
