/*
 * Fetches the workbench page tree from PAGE_MANAGE_TREE, filtered by pageCode and isShow.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 工作台页面配置
 */
public final class GetPageConfigApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.PAGE_MANAGE_TREE;
    }

    //请求参数： * url: ylkj-portal/api/v1/page-manage/tree,params: {pageCode: 1,isShow: 1}
    private String pageCode;
    /**
     * Both fields are strings, though the sample shows 1 for each, so callers pass "1".
     */
    private String isShow;


    public GetPageConfigApi setPageCode(String page) {
        this.pageCode = page;
        return this;
    }
    public GetPageConfigApi setIsShow(String isShow) {
        this.isShow = isShow;
        return this;
    }
}
