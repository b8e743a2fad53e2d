/*
 * Paged request for APP_NOTICE; pageNo and pageSize are ints that stay 0 until their chained
 * setters are called.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * APP信息
 */
public final class GetAppNoticeListApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.APP_NOTICE;
    }

    private int pageNo;
    private int pageSize;


    public GetAppNoticeListApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }
    public GetAppNoticeListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
