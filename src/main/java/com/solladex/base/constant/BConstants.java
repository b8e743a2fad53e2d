package com.solladex.base.constant;

/**
 * 全局常量
 */
public class BConstants {
    /** MMKV key of the page configuration (page level 1) */
    public static final String PAGE_INFO = "page_info";
    /** MMKV key of the pages under CARTON_WIDE */
    public static final String CARTON_INFO = "carton_info";
    /** RSA public key (Base64 X.509) that encrypts the SM4 key into the sm4key header */
    public static final String RSAKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCx/KNJL3LyvRq0Fe7ZpvnOtKbfI63QiZ4jPKQi6i2SQG6eEyq7gjJqwXTHJooyMgNYpAh8MhX6jz1cnIjbQs6ZRG1OGjWRHXTzDbMrKd+bWwezFHpWdfQ4WKlzR+y3qRL6GuN/KdKt5UeCL8/WAqg0sL5SZiMuaO31lyBETSeGpQIDAQAB";
    /** SM4 key of the request bodies, 16 characters (see Sm4Util for how text becomes the key) */
    public static final String SM4Key = "hi4LowCarbon2026";
    /** actId of the logged-in user */
    public static String USER_ID = "";
}
