// Stand-in for the AMap search SDK (com.amap.api.services): AMap's weather server cannot be reached here, so the
// live weather comes from the replacement backend. The result codes used in the callbacks.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
    /** 响应数据解析失败 */
    public static final int CODE_AMAP_ENGINE_RESPONSE_DATA_ERROR = 1101;
    /** 请求参数非法（如未知城市） */
    public static final int CODE_AMAP_SERVICE_INVALID_PARAMS = 1200;
    /** 服务端未知错误 */
    public static final int CODE_AMAP_SERVICE_UNKNOWN_ERROR = 1203;
    /** 网络异常 */
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1806;
}
