/*
 * Request for the ConstantAPI.PERSONAL_RECORD path. Chaining setters fill actId, concreteTime and
 * timeType.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

public final class PersonalRecordApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.PERSONAL_RECORD;
    }

    private String actId;
    /**
     * Both time values are plain strings stored unchanged, and nothing here checks their format or
     * range.
     */
    private String concreteTime;
    private String timeType;

    public PersonalRecordApi setActId(String actId) {
        this.actId = actId;
        return this;
    }

    public PersonalRecordApi setConcreteTime(String concreteTime) {
        this.concreteTime = concreteTime;
        return this;
    }

    public PersonalRecordApi setTimeType(String timeType) {
        this.timeType = timeType;
        return this;
    }
}
