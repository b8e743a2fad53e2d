/*
 * Serializable holder for one ranking row. Identity and display fields are strings, and rank, coin
 * and point values are ints, each behind a plain getter and setter.
 */
package com.solladex.base.http.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the fields. Changing the fields
 * breaks reading instances serialized before the change.
 */
public class RankInfo implements Serializable {

    private String actId;
    private String actName;
    private String avatar;
    private String departName;
    /**
     * The int fields, such as greenCoin, rank and pointType, default to 0 when never set, so a
     * zero can't be told apart from a missing value.
     */
    private int greenCoin;
    private String idCard;
    private int rank;
    private int pointCount;
    private int pointType;
    private int historyCoin;
    /**
     * id and actId are separate fields, and nothing here ties one to the other.
     */
    private String id;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public int getGreenCoin() {
        return greenCoin;
    }

    public void setGreenCoin(int greenCoin) {
        this.greenCoin = greenCoin;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public int getHistoryCoin() {
        return historyCoin;
    }

    public void setHistoryCoin(int historyCoin) {
        this.historyCoin = historyCoin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
