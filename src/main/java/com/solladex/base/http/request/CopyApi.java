/*
 * Request class with no parameter fields; getApi gives no path segment.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {


    @Override
    public String getApi() {
        return  "";
    }


}
