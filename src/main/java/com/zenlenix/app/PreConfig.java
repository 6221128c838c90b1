/*
 * Gathers public string keys for stored configuration entries. The Javadoc on each key says what
 * its entry holds.
 */
package com.zenlenix.app;

public class PreConfig {
    public static final String PRE_RECHARGE_PAY = "pay_recharge_arr";
    /**
     * Holds the same string as PRE_RECHARGE_PAY, so the two constants compare equal and name the
     * same entry.
     */
    public static final String PRE_ORDER_PAY = "pay_recharge_arr";
    /**下载相关配置文件*/
    public static final String PRE_DOWNLOAD_CONTENT = "system_config";
    /**服务器QQ链接地址*/
    public static final String PRE_SERVICE_QQ = "service_qq";
    /**延迟拍规则*/
    public static final String PRE_AUCTION_RULE = "auction_rule";
    /**延迟拍时间*/
    public static final String PRE_AUCTION_DELAY = "delaytime";
}
