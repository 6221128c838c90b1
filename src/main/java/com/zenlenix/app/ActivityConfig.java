/*
 * Defines public string constants: a lone slash and a set of absolute http URLs that all share one
 * host and differ only in their final path segment. Login and login-old, and mine-sun and sun, are
 * separate paths.
 */
package com.zenlenix.app;

/**
 * 所有的路由值important：所有的用AUCTION开头，改方便查看，帅酷～～～
 */
public class ActivityConfig {
    /**
     * A bare slash, unlike the constants below, which already carry their full host and path.
     */
    public static final String ACTIVITY_AUCTION_CHAR = "/";

    public static final String ACTIVITY_AUCTION_MINE_SUN = "http://auction.com/mysun";

    public static final String ACTIVITY_AUCTION_PAY_CONFIRM = "http://auction.com/payconfirm";

    public static final String ACTIVITY_AUCTION_MINE_AUCTION = "http://auction.com/myauction";

    public static final String ACTIVITY_AUCTION_PAY = "http://auction.com/pay";

    public static final String ACTIVITY_AUCTION_RECHARGE = "http://auction.com/recharge";

    public static final String ACTIVITY_AUCTION_VERIFY = "http://auction.com/sendverify";

    public static final String ACTIVITY_AUCTION_DETAILS = "http://auction.com/details";

    public static final String ACTIVITY_AUCTION_LOGIN = "http://auction.com/login";

    public static final String ACTIVITY_AUCTION_SET = "http://auction.com/set";

    public static final String ACTIVITY_AUCTION_LOGIN_OLD = "http://auction.com/loginold";

    public static final String ACTIVITY_AUCTION_PERSON = "http://auction.com/person";

    public static final String ACTIVITY_AUCTION_SUN = "http://auction.com/sun";

}
