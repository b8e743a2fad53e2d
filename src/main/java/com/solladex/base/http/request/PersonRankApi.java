/*
 * Paged request for the ConstantAPI.PERSON_RANK path, with a unitId plus page number and page size
 * set through chaining setters.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

public final class PersonRankApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.PERSON_RANK;
    }

    private String unitId;

    public PersonRankApi setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    /**
     * pageNo and pageSize are primitive ints, so both stay 0 unless they are set.
     */
    private int pageNo;

    public PersonRankApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    private int pageSize;

    public PersonRankApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
