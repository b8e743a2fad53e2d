/*
 * Mutable holder for one announcement's content, id, picture, title, type, extension and jump
 * target. All of them are strings, read and written through plain getters and setters with no
 * validation.
 */
package com.solladex.base.http.response;

/**
 * Unlike NoticeInfo, PersonalRecord and RankInfo, this class doesn't implement Serializable, so
 * writing it to a Java object stream as it stands throws NotSerializableException.
 */
public class AnnounceBean {

    private String announceContent;
    private String announceId;
    private String announcePic;
    private String announceTitle;
    private String announceType;
    /**
     * extension and jumpUrl are opaque strings here, and nothing in this class parses or checks
     * them.
     */
    private String extension;
    private String jumpUrl;

    public String getAnnounceContent() {
        return announceContent;
    }

    public void setAnnounceContent(String announceContent) {
        this.announceContent = announceContent;
    }

    public String getAnnounceId() {
        return announceId;
    }

    public void setAnnounceId(String announceId) {
        this.announceId = announceId;
    }

    public String getAnnouncePic() {
        return announcePic;
    }

    public void setAnnouncePic(String announcePic) {
        this.announcePic = announcePic;
    }

    public String getAnnounceTitle() {
        return announceTitle;
    }

    public void setAnnounceTitle(String announceTitle) {
        this.announceTitle = announceTitle;
    }

    public String getAnnounceType() {
        return announceType;
    }

    public void setAnnounceType(String announceType) {
        this.announceType = announceType;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
