/*
 * Behaviour rule parsed from a reply, with getters only. greenCoin is the reward, photoNumber
 * counts photos, and isCamera follows the same coding as in LowBehaviorInfo.
 */
package com.solladex.base.http.response;

import java.io.Serializable;

/**
 * One low-carbon behaviour rule.
 */
public class LowBehaviorOne implements Serializable {

    private String ruleCode;
    private String ruleName;
    private int greenCoin;
    private String remark;
    private int number;
    private int isCamera;
    private int photoNumber;

    public String getRuleCode() {
        return ruleCode;
    }

    public String getRuleName() {
        return ruleName;
    }

    public int getGreenCoin() {
        return greenCoin;
    }

    public String getRemark() {
        return remark;
    }

    public int getNumber() {
        return number;
    }

    public int getIsCamera() {
        return isCamera;
    }

    public int getPhotoNumber() {
        return photoNumber;
    }
}
