/*
 * Paged request for the company ranking at COMPANY_RANK; pageNo and pageSize are set through
 * chained setters.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 企业排行
 */
public final class CompanyRankdApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.COMPANY_RANK;
    }
    /**
     *  "url": "ylkj-upms/api/v1/upms/departs/rank",
     *  "params": {
     *  "pageNo":"1",
     *  "pageSize": "10"
     *  }
     */
    private int pageNo;
    /**
     * The sample sends both values as strings like "1" and "10", but here they are ints that stay
     * 0 until set.
     */
    private int pageSize;

    public CompanyRankdApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public CompanyRankdApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
