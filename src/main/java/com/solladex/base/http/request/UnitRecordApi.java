/*
 * Request for the ConstantAPI.UNIT_RECORD path. Chaining setters fill actId, departId,
 * concreteTime and timeType, which matches the personal record request plus a departId.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

public final class UnitRecordApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.UNIT_RECORD;
    }

    private String actId;
    private String departId;
    /**
     * Time values are kept as plain strings with no format check, and any unset field stays null.
     */
    private String concreteTime;
    private String timeType;

    public UnitRecordApi setActId(String actId) {
        this.actId = actId;
        return this;
    }

    public UnitRecordApi setDepartId(String departId) {
        this.departId = departId;
        return this;
    }

    public UnitRecordApi setConcreteTime(String concreteTime) {
        this.concreteTime = concreteTime;
        return this;
    }

    public UnitRecordApi setTimeType(String timeType) {
        this.timeType = timeType;
        return this;
    }
}
