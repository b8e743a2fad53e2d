/*
 * Paged, filtered query for units at GET_UNIT. It has the same fields as GetCompanyApi but uses
 * the flat departs path, which CHECK_TASK_LIST also uses.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取单位
 */
public final class GetUnitApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.GET_UNIT;
    }
    /**
     * "url": "ylkj-upms/api/v1/upms/departs",
     *  "params": {
     *  "pageNo":"1",
     *  "pageSize": "10",
     *  "orgType":"",
     *  "departName":"",
     *  -1表示查父亲，0 表示查儿子
     *  "parentId": ""
     *  }
     */
    private int pageNo;
    private int pageSize;
    private String orgType;
    private String departName;
    /**
     * Per the sample, a parentId of -1 asks for parents and 0 for children; orgType, departName
     * and parentId stay null until set.
     */
    private String parentId;

    public GetUnitApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public GetUnitApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetUnitApi setOrgType(String orgType) {
        this.orgType = orgType;
        return this;
    }

    public GetUnitApi setDepartName(String departName) {
        this.departName = departName;
        return this;
    }

    public GetUnitApi setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }
}
