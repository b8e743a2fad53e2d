/*
 * Request for the ConstantAPI.LOW_BEHAVIOR_ONE path. Chaining setters fill actId and ruleCode on
 * one instance.
 */
package com.solladex.base.http.request;

import com.solladex.base.constant.BConstants;
import com.hjq.http.config.IRequestApi;

public final class LowBehaviorOneApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.LOW_BEHAVIOR_ONE;
    }

    private String actId;

    /**
     * Copies BConstants.USER_ID as it stands when called, so a later reassignment of it doesn't
     * reach this object.
     */
    public LowBehaviorOneApi setActId() {
        this.actId = BConstants.USER_ID;
        return this;
    }

    private String ruleCode;

    public LowBehaviorOneApi setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
        return this;
    }
}
