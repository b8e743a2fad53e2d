// Stand-in for the com.hjq.http library (not served): an Api object; its fields are the request's parameters.
package com.hjq.http.config;

public interface IRequestApi {

    /**
     * 请求路径，接在服务器主机地址之后
     */
    String getApi();
}
