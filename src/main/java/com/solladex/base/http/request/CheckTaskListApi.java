/*
 * Paged query for the check task list at CHECK_TASK_LIST, which is the same path as GET_UNIT;
 * pageNo, pageSize and checkObj are set through chained setters.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 考核检测
 */
public final class CheckTaskListApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.CHECK_TASK_LIST;
    }
    /**
     "url": "ylkj-upms/api/v1/upms/departs",
     "params": {
             "checkObj":"",
             "pageNo": 1,
             "pageSize": 15
     }
     */
    private int pageNo;
    /**
     * pageNo and pageSize stay 0 until they are set; the sample asks for page 1 with 15 rows.
     */
    private int pageSize;
    /**
     * Stays null until setCheckObj is called.
     */
    private String checkObj;

    public CheckTaskListApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public CheckTaskListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public CheckTaskListApi setCheckObj(String checkObj) {
        this.checkObj = checkObj;
        return this;
    }

}
