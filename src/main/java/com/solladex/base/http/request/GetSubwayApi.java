/*
 * Requests subway points for a phone number from GET_SUBWAY; setPhoneNum stores the number in
 * phoneNum.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取地铁点
 */
public final class GetSubwayApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.GET_SUBWAY;
    }

    //请求参数：  url: ylkj-carbon/api/v1/subway/user/auth,params: {phoneNum}
    private String phoneNum;


    public GetSubwayApi setPhoneNum(String phone) {
        this.phoneNum = phone;
        return this;
    }
}
