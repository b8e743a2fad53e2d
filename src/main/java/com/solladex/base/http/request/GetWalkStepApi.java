/*
 * Request to GET_WALK_STEP with a step count and a user id; step is an int and actId a string,
 * matching the sample {step: 1, actId: '0'}.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取行走步数
 */
public final class GetWalkStepApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.GET_WALK_STEP;
    }

    //请求参数：  url: ylkj-carbon/api/v1/walk,params: {step: 1,actId: u'0'}
    private int step;
    private String actId;


    public GetWalkStepApi setStep(int step) {
        this.step = step;
        return this;
    }
    public GetWalkStepApi setActId(String actId) {
        this.actId = actId;
        return this;
    }
}
