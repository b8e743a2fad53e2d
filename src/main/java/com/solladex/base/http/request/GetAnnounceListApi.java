/*
 * Requests the announcement list from GET_ANNOUNCE_LIST, filtered by announceType and status, both
 * set through chained setters.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 公告列表
 */
public final class GetAnnounceListApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.GET_ANNOUNCE_LIST;
    }
    /*
        url: ylkj-portal/api/v1/announce/list
        params: {
            announceType: 1,
            status: '1'
        }*/
    private String announceType;
    /**
     * Both filters are strings; the sample sends announceType as the number 1 and status as the
     * string '1', so callers pass "1" for either.
     */
    private String status;

    public GetAnnounceListApi setAnnounceType(String type) {
        this.announceType = type;
        return this;
    }
    public GetAnnounceListApi setStatus(String status) {
        this.status = status;
        return this;
    }
}
