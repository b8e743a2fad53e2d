/*
 * Holds the relative request paths that the IRequestApi classes return from getApi. Each path
 * starts with a service segment such as ylkj-carbon, ylkj-portal, ylkj-upms or tph-mms. Some
 * constants hold the same path: LOW_BEHAVIOR_LIST and ADD_LOW_BEHAVIOR are equal, and so are
 * GET_UNIT and CHECK_TASK_LIST, so a request is told apart only by its parameters.
 */
package com.solladex.base.http.request;

/**
 * Fields of an interface are implicitly public static final, so each entry is a compile-time
 * constant read as ConstantAPI.NAME.
 */
public interface ConstantAPI {
    //短信验证码
    String GET_CODE = "ylkj-portal/api/v1/sms";
    //注册用户
    String USER_REGISTER = "ylkj-carbon/api/v1/act/app-register";
    //登录用户
    String LOGIN = "ylkj-carbon/api/v1/act/login";
    //用户信息
    String USER_INFO = "ylkj-carbon/api/v1/act/mine";
    /**
     * These two paths have no label; both are login paths under sso rather than under act like
     * LOGIN.
     */
    String USER_INFO_GZT = "ylkj-carbon/api/v1/sso/gzt/login";
    String USER_INFO_TOKEN = "ylkj-carbon/api/v1/sso/auth-login";
    //登录注销
    String USER_CANCEL = "ylkj-carbon/api/v1/act/cancel";
    //忘记密码
    String FORGET_MMPD = "ylkj-carbon/api/v1/act/forgetMmpd";
    //修改用户
    String MODIFY_USER = "ylkj-carbon/api/v1/act";
    //重置手机号
    String RESET_PHONE = "ylkj-carbon/api/v1/act/updatePhoneNum";
    //获取地铁点
    String GET_SUBWAY = "ylkj-carbon/api/v1/subway/user/auth";
    //获取更新通知
    String GET_UPDATE = "ylkj-portal/api/v1/version/newest";
    //验证码登录
    String LOGIN_CODE = "ylkj-carbon/api/v1/act/login-by-captcha";
    //码修改密码
    String PASSWORD = "ylkj-carbon/api/v1/act/updateMmpd";
    //排行榜
    String PERSON_RANK = "ylkj-carbon/api/v1/act/rank";
    //首页统计个人碳减排
    String PERSONAL_RECORD = "ylkj-portal/api/v1/statistical/personal-records";
    //获取步行步数
    String GET_WALK_STEP = "ylkj-carbon/api/v1/walk";
    //首页统计单位碳减排 ylkj-portal/api/v1/statistical/unit-records
    String UNIT_RECORD = "ylkj-portal/api/v1/statistical/unit-records";
    //公司排行
    String COMPANY_RANK = "ylkj-upms/api/v1/upms/departs/rank";
    //公告列表
    String GET_ANNOUNCE_LIST = "ylkj-portal/api/v1/announce/list";
    //公告详情
    String GET_ANNOUNCE_INFO = "ylkj-portal/api/v1/notice/read";
    //工作台页面
    String PAGE_MANAGE_TREE = "ylkj-portal/api/v1/page-manage/tree";
    //工作台页面信息
    String GET_PAGE_INFO = "ylkj-portal/api/v1/page-manage/all";
    //公告通知
    String GET_NOTICE_LIST = "ylkj-portal/api/v1/standard-notice";
    //APP信息
    String APP_NOTICE = "ylkj-portal/api/v1/notice/app-notice";

    /* ======低碳专员===== */
    //获取低碳单位
    String GET_UNIT = "ylkj-upms/api/v1/upms/departs";
    //低碳行为类型列表
    String LOW_BEHAVIOR_LIST = "ylkj-carbon/api/v1/credentials-check";
    //提交低碳行为
    String ADD_LOW_BEHAVIOR = "ylkj-carbon/api/v1/credentials-check";
    //某个低碳行为的单个规则
    String LOW_BEHAVIOR_ONE = "ylkj-carbon/api/v1/rule/code";
    //上传图片
    String UPDATE_IMAGE = "ylkj-portal/api/v1/annex/upload";

    /* ===考核检测==== */
    //获取单位
    String GET_COMPANY = "ylkj-upms/api/v1/upms/departs/tree-async";
    //检测列表
    String CHECK_TASK_LIST = "ylkj-upms/api/v1/upms/departs";
    //提交检测
    String ADD_CHECK_TASK = "tph-mms/api/v1/check-review/check-submit";



}
