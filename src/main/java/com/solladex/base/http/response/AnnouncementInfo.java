/*
 * Announcement parsed from a reply. It is read-only except for isRead. Gson leaves any fields
 * missing from the reply null or zero.
 */
package com.solladex.base.http.response;

import java.io.Serializable;

/**
 * One announcement. isRead: 0 unread, 1 read. noticeContent is HTML.
 */
public class AnnouncementInfo implements Serializable {

    private String noticeId;
    private String noticeTitle;
    private String noticeIntroduction;
    private String noticeContent;
    private String noticePic;
    private long createTime;
    private int isRead;

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeIntroduction() {
        return noticeIntroduction;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticePic() {
        return noticePic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    /**
     * Lets a screen mark the announcement read (1) in this object without fetching it again.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
