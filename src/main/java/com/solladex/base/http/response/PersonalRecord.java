/*
 * Serializable final holder for one record entry: rule name and code, icon URL, receive name, and
 * green and blue coin amounts. All are strings with plain getters and setters.
 */
package com.solladex.base.http.response;

import java.io.Serializable;

public final class PersonalRecord implements Serializable {

    /**
     * Coin amounts are strings, so they must be parsed before they are summed or compared. A
     * string comparison orders them by text rather than value: "10" sorts before "9".
     */
    private String greenCoin;
    private String iconImageUrl;
    private String ruleName;
    private String ruleCode;
    private String blueCoin;
    private String receiveName;

    public String getGreenCoin() {
        return greenCoin;
    }

    public void setGreenCoin(String greenCoin) {
        this.greenCoin = greenCoin;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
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

    public String getBlueCoin() {
        return blueCoin;
    }

    public void setBlueCoin(String blueCoin) {
        this.blueCoin = blueCoin;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }
}
