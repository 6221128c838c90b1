/*
 * Holds constant app IDs and keys for three social platforms, two ID and key pairs per platform
 * told apart by the suffixes R and W. It also holds a Weibo callback URL, the Android package
 * names of WeChat and QQ, and a QQ chat URI prefix that ends at its uin= parameter, so an account
 * number is appended directly, e.g. prefix plus 12345 ends in uin=12345.
 */
package com.zenlenix.app;

public class ThirdConfig {
    /**QQ*/
    public static final String QQ_APP_ID_R = "YOUR_QQ_APP_ID_R";
    /**
     * Each key sits directly after the ID with the same platform and suffix; keep them in those
     * pairs when editing.
     */
    public static final String QQ_APP_KEY_R = "YOUR_QQ_APP_KEY_R";
    /**QQ*/
    public static final String QQ_APP_ID_W = "YOUR_QQ_APP_ID_W";
    public static final String QQ_APP_KEY_W = "YOUR_QQ_APP_KEY_W";
    /**微信*/
    public static final String WX_APP_ID_R = "YOUR_WX_APP_ID_R";
    public static final String WX_APP_KEY_R = "YOUR_WX_APP_KEY_R";
    /**微信*/
    public static final String WX_APP_ID_W = "YOUR_WX_APP_ID_W";
    public static final String WX_APP_KEY_W = "YOUR_WX_APP_KEY_W";
    /**微博*/
    public static final String WB_APP_ID_R = "YOUR_WB_APP_ID_R";
    public static final String WB_APP_KEY_R = "YOUR_WB_APP_KEY_R";
    /**微博*/
    public static final String WB_APP_ID_W = "YOUR_WB_APP_ID_W";
    public static final String WB_APP_KEY_W = "YOUR_WB_APP_KEY_W";
    /**微博回调*/
    public static final String WB_APP_URL = "http://sns.whalecloud.com/sina2/callback";
    /**微信包名*/
    public static final String KEY_PACKAGE_WECHAT = "com.tencent.mm";
    /**qq包名*/
    public static final String KEY_PACKAGE_QQ = "com.tencent.mobileqq";
    /** 添加QQ回话前缀 */
    public static final String KEY_QQ_ADDRESS = "mqqwpa://im/chat?chat_type=wpa&uin=";
}
