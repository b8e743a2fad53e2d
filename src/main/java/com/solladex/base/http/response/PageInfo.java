/*
 * Page entry parsed from a reply, with getters only. pageCode is a code, and pageUrl and pageIcon
 * are the page's addresses as the reply gives them.
 */
package com.solladex.base.http.response;

import java.io.Serializable;

/**
 * One configured page: its code, name, web address and icon.
 */
public class PageInfo implements Serializable {

    private String pageCode;
    private String pageName;
    private String pageUrl;
    private String pageIcon;

    public String getPageCode() {
        return pageCode;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPageIcon() {
        return pageIcon;
    }
}
