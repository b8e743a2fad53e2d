/*
 * Request for the ConstantAPI.MODIFY_USER path carrying six user fields. Each setter stores one
 * value and returns this same instance, so calls chain in any order.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

public final class ModifyUserApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.MODIFY_USER;
    }

    /**
     * A field whose setter is never called stays null, and nothing here checks that any field is
     * set before the request is built.
     */
    private String actId;
    private String sex;
    private String avatar;
    private String depId;
    private String unitId;
    private String actName;

    public ModifyUserApi setActId(String actId) {
        this.actId = actId;
        return this;
    }

    public ModifyUserApi setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public ModifyUserApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public ModifyUserApi setDepId(String depId) {
        this.depId = depId;
        return this;
    }

    public ModifyUserApi setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public ModifyUserApi setActName(String actName) {
        this.actName = actName;
        return this;
    }
}
