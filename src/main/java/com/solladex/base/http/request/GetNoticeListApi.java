/*
 * Paged request for GET_NOTICE_LIST; pageNo and pageSize stay 0 until they are set through the
 * chained setters.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 公告通知获取列表
 */
public final class GetNoticeListApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.GET_NOTICE_LIST;
    }

    private int pageNo;
    private int pageSize;


    public GetNoticeListApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }
    public GetNoticeListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
