/*
 * Request for the ConstantAPI.USER_REGISTER path holding eight string fields. Each setter stores
 * its argument unchanged and returns this instance, so a caller can build the whole request in one
 * chained expression.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

public final class RegisterApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.USER_REGISTER;
    }

    private String actName;
    private String idCard;
    private String phone;
    private String verificationCode;
    /**
     * unitId and unitName are stored independently, and nothing here keeps them consistent with
     * each other.
     */
    private String unitId;
    private String mmpd;
    private String unitName;
    /**
     * Any field left unset stays null, and no setter validates or trims its input.
     */
    private String invitationCode;

    public RegisterApi setActName(String actName) {
        this.actName = actName;
        return this;
    }

    public RegisterApi setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public RegisterApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public RegisterApi setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }

    public RegisterApi setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public RegisterApi setMmpd(String mmpd) {
        this.mmpd = mmpd;
        return this;
    }

    public RegisterApi setUnitName(String unitName) {
        this.unitName = unitName;
        return this;
    }

    public RegisterApi setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
        return this;
    }
}
