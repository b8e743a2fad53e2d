// Stand-in for the com.hjq.http library (not served): the server's host address.
package com.hjq.http.config;

public interface IRequestHost {

    /**
     * 主机地址，例如 "http://127.0.0.1:8080/"
     */
    String getHost();
}
