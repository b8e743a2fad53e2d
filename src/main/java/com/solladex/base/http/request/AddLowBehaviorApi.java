/*
 * Request for submitting one low-carbon behavior record to ADD_LOW_BEHAVIOR, which has the same
 * path as LOW_BEHAVIOR_LIST. Chained setters fill the fields. Amounts such as coinReward, number
 * and kilometre are held as strings, and only status is an int.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 低碳行为
 */
public final class AddLowBehaviorApi implements IRequestApi {

    @Override
    public String getApi() {
        return ConstantAPI.ADD_LOW_BEHAVIOR;
    }
    /**
     "url": "ylkj-carbon/api/v1/credentials-check",
     "params": {
     "configId": "1735959510174449665",
     "coinReward": 15,
     "number": 1,
     "unit": "次",
     "behavior_name": "出行方式",
     "remark": "内容",
     "photo": "6ffe86c1.jpg",
     "actId": 0,
     "kilometre": 0,
     "checkId": 0,
     "status": 0
     }
     *
     */
    private String configId;//规则代码
    /**
     * The sample sends coinReward as the number 15, but here it is a String, so the caller passes
     * "15".
     */
    private String coinReward;//碳币
    private String number;//数量
    private String photo;//图片链接
    private String unit;//单位
    /**
     * This field is filled by setBehavior_name, so the value the sample calls behavior_name is
     * kept under the name paramName.
     */
    private String paramName;//规则名称
    private String remark;//详情内容
    private String actId;//用户id
    private String kilometre;//步行距离公里
    private String ruleCode;//规则代码
    private String checkId;//单位审核管理员、
    /**
     * When setStatus is never called this stays 0, the not-yet-reviewed state, because int fields
     * start at 0.
     */
    private int status;//审核状态，0未审核，1已审核，2未通过

    public AddLowBehaviorApi setConfigId(String configId) {
        this.configId = configId;
        return this;
    }

    public AddLowBehaviorApi setCoinReward(String coinReward) {
        this.coinReward = coinReward;
        return this;
    }

    public AddLowBehaviorApi setNumber(String number) {
        this.number = number;
        return this;
    }

    public AddLowBehaviorApi setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public AddLowBehaviorApi setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    /**
     * The setter name follows the sample key behavior_name, but it writes paramName.
     */
    public AddLowBehaviorApi setBehavior_name(String behavior_name) {
        this.paramName = behavior_name;
        return this;
    }

    public AddLowBehaviorApi setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public AddLowBehaviorApi setActId(String actId) {
        this.actId = actId;
        return this;
    }

    public AddLowBehaviorApi setKilometre(String kilometre) {
        this.kilometre = kilometre;
        return this;
    }

    public AddLowBehaviorApi setCheckId(String checkId) {
        this.checkId = checkId;
        return this;
    }

    public AddLowBehaviorApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public AddLowBehaviorApi setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
        return this;
    }
}
