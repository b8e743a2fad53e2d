/*
 * Paged request for a user's low-carbon behavior records from LOW_BEHAVIOR_LIST.
 */
package com.solladex.base.http.request;

import com.solladex.base.constant.BConstants;
import com.hjq.http.config.IRequestApi;

public final class LowBehaviorListApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.LOW_BEHAVIOR_LIST;
    }
    /*
    参数
    {"url":"ylkj-carbon/api/v1/credentials-check",
    "params":{
    actId":1,"pageNo":1,"pageSize":10}}
     */

    private String actId;
    private int pageNo;
    private int pageSize;

    /**
     * Takes no argument and copies BConstants.USER_ID at the moment it is called, so the request
     * carries whatever id that field holds then; call it after the user id is known.
     */
    public LowBehaviorListApi setActId() {
        this.actId = BConstants.USER_ID;
        return this;
    }
    public LowBehaviorListApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }
    public LowBehaviorListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
