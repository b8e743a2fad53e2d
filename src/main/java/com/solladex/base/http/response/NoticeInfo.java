/*
 * Serializable holder for one notice entry: ids, type codes, an icon URL, read state and two
 * timestamps, each behind a plain getter and setter pair. Values are stored as given, with no
 * conversion or validation.
 */
package com.solladex.base.http.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or retyping a field changes that value and stops older serialized copies from being
 * read back.
 */
public class NoticeInfo implements Serializable {

    private String actId;
    private String checkType;
    /**
     * createTime and updateTime are primitive longs, so an unset value reads as 0 rather than
     * null.
     */
    private long createTime;
    private String iconUrl;
    private String msgContentType;
    private String msgTitleType;
    private String noticeId;
    private String operatorId;
    private String readFlag;
    /**
     * unReadCount is a string, not a number, so callers must parse it before any arithmetic.
     * readFlag is likewise a string.
     */
    private String unReadCount;
    private long updateTime;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMsgContentType() {
        return msgContentType;
    }

    public void setMsgContentType(String msgContentType) {
        this.msgContentType = msgContentType;
    }

    public String getMsgTitleType() {
        return msgTitleType;
    }

    public void setMsgTitleType(String msgTitleType) {
        this.msgTitleType = msgTitleType;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
