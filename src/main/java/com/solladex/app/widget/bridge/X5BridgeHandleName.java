/*
 * Holds the handler names the page calls over the bridge; each string must match the page's script
 * exactly.
 */
package com.solladex.app.widget.bridge;

public class X5BridgeHandleName {

    // 获取用户信息
    public static final String GET_USER_INFO = "getUserInfo";

    // 分享
    public static final String SHARE = "share";

    // 跳转页面，参数：personal、unit
    public static final String GOTO_PAGE = "gotoPage";

}
