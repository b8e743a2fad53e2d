/*
 * Fetches workbench page entries from GET_PAGE_INFO for a given pageLevel under a parentPageCode.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 工作台页面信息
 */
public final class GetPageInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.GET_PAGE_INFO;
    }

    //请求参数：  url: ylkj-portal/api/v1/page-manage/all,params: {pageLevel: 1,parentPageCode: u'0'}
    private String pageLevel;
    /**
     * Both fields are strings; the sample asks for level 1 under parent code "0", so callers pass
     * "1" and "0".
     */
    private String parentPageCode;


    public GetPageInfoApi setPageLevel(String page) {
        this.pageLevel = page;
        return this;
    }
    public GetPageInfoApi setParentPageCode(String parentPage) {
        this.parentPageCode = parentPage;
        return this;
    }
}
