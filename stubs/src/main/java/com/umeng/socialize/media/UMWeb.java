// Stand-in for com.umeng.socialize.media.UMWeb of the UMeng share SDK (com.umeng.umsdk:share-core, not served):
// a web page to share (link, title, description; the thumbnail is not sent by the plain-text share).
package com.umeng.socialize.media;

public class UMWeb {

    private final String mUrl;
    private String mTitle;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public String toUrl() {
        return mUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setThumb(UMImage thumb) {
    }
}
