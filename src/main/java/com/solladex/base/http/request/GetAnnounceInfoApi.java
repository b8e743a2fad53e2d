/*
 * Fetches one notice by noticeId from GET_ANNOUNCE_INFO; the id is kept as a string, as the long
 * digit id in the sample shows.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 公告详情
 */
public final class GetAnnounceInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.GET_ANNOUNCE_INFO;
    }

    /*u'url': u'ylkj-portal/api/v1/notice/read',
    u'params': {
        u'noticeId': u'1741420122393456641',
    }*/
    private String noticeId;
    public GetAnnounceInfoApi setNoticeId(String noticeId) {
        this.noticeId = noticeId;
        return this;
    }
}
