/*
 * Paged, filtered query for units at GET_COMPANY, the tree-async path. It has the same fields and
 * setters as GetUnitApi and differs only in the path it returns.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取单位
 */
public final class GetCompanyApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.GET_COMPANY;
    }
    /**
     * "url": "ylkj-upms/api/v1/upms/departs/tree-async",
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
     * Picks the tree level: per the sample, -1 asks for parents and 0 for children, so pass a
     * string such as "-1" or "0".
     */
    private String parentId;

    public GetCompanyApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public GetCompanyApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetCompanyApi setOrgType(String orgType) {
        this.orgType = orgType;
        return this;
    }

    public GetCompanyApi setDepartName(String departName) {
        this.departName = departName;
        return this;
    }

    public GetCompanyApi setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }
}
