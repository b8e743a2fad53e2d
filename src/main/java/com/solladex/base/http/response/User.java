/*
 * Logged-in user parsed from the login and user-info replies. Gson fills it by field name, so each
 * field keeps the reply's key spelling even where the getter is spelled differently, as with
 * isRegistger. Apart from setIsAuth, the fields are read-only after parsing. Numeric fields
 * missing from the reply default to 0 and text fields to null.
 */
package com.solladex.base.http.response;

import java.io.Serializable;

/**
 * The logged-in user as the login and user-info calls return it; cached by MMkvHelper.
 * type: 1 personal, 2 unit. isAuth 3: metro data authorized. isRegistger (the reply spells it so)
 * 0: not registered.
 */
public class User implements Serializable {

    private String actId;
    private String actName;
    private String avatar;
    private String phone;
    private String title;
    private String unitId;
    private String unitName;
    private int type;
    private int sex;
    private int isAuth;
    private int isRegistger;
    private int rank;
    private int unitRank;
    private int step;
    private float star;
    private int greenCoin;
    private int blueCoin;
    private int historyCoin;
    private int historyBlueCoin;
    private int todayCoin;
    private int staffContribution;
    private int yesterdayStaffContribution;
    private int behaviorTimes;
    private boolean defaultPasswd;

    public String getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getType() {
        return type;
    }

    public int getSex() {
        return sex;
    }

    public int getIsAuth() {
        return isAuth;
    }

    /**
     * The only setter, so code can record an authorization change without fetching the user again.
     */
    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    /**
     * Reads the reply's isRegistger field. Renaming the field would leave it at 0 after parsing.
     */
    public int getIsRegister() {
        return isRegistger;
    }

    public int getRank() {
        return rank;
    }

    public int getUnitRank() {
        return unitRank;
    }

    public int getStep() {
        return step;
    }

    /**
     * A float, unlike the other counters, so it can hold fractional values.
     */
    public float getStar() {
        return star;
    }

    public int getGreenCoin() {
        return greenCoin;
    }

    public int getBlueCoin() {
        return blueCoin;
    }

    public int getHistoryCoin() {
        return historyCoin;
    }

    public int getHistoryBlueCoin() {
        return historyBlueCoin;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public int getStaffContribution() {
        return staffContribution;
    }

    public int getYesterdayStaffContribution() {
        return yesterdayStaffContribution;
    }

    public int getBehaviorTimes() {
        return behaviorTimes;
    }

    public boolean isDefaultPasswd() {
        return defaultPasswd;
    }
}
