/*
 * Behaviour record parsed from a reply, whose setters let code fill it in too. The setters cover
 * the same fields a LowBehaviorOne carries, except that greenCoin maps to coinReward. number is an
 * int there but a String here, so it must be converted. kilometre is also kept as text. status and
 * isCamera follow the codes in the class comment.
 */
package com.solladex.base.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * One low-carbon behaviour record. status: 1 pending, 2 approved, 3 rejected (resubmitted with
 * checkId). isCamera 0: photos may come from the gallery, otherwise camera only.
 */
public class LowBehaviorInfo implements Serializable {

    private String checkId;
    private String configId;
    private String ruleCode;
    private String ruleName;
    private int coinReward;
    private String number;
    private String paramName;
    private String kilometre;
    private String remark;
    private int status;
    private String rejectReason;
    private List<String> credentialsPhotos;
    private int photoNumber;
    private int isCamera;
    private long createTime;

    public String getCheckId() {
        return checkId;
    }

    public String getConfigId() {
        return configId;
    }

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public int getCoinReward() {
        return coinReward;
    }

    public void setCoinReward(int coinReward) {
        this.coinReward = coinReward;
    }

    /**
     * number has a setter but no getter.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public String getParamName() {
        return paramName;
    }

    public String getKilometre() {
        return kilometre;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public List<String> getCredentialsPhotos() {
        return credentialsPhotos;
    }

    public int getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
    }

    public int getIsCamera() {
        return isCamera;
    }

    public void setIsCamera(int isCamera) {
        this.isCamera = isCamera;
    }

    public long getCreateTime() {
        return createTime;
    }
}
