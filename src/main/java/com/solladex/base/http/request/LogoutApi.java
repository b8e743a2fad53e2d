/*
 * Logout request with no parameters; its path is a literal written in getApi, not a ConstantAPI
 * entry.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

public final class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/logout";
    }

}
