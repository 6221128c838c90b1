/*
 * Holds the server method names, one string constant per endpoint, that ApiRequest passes as the
 * first argument to ApiHttpClient. Every constant here is used by a helper in ApiRequest, and each
 * helper uses one constant. The exception is uploadSunContent, which picks
 * API_AUCTION_SUN_CONTENT_EDIT or API_AUCTION_SUN_CONTENT by its isEdit flag.
 * API_AUCTION_EDIT_AVATAR and API_AUCTION_SUN_IMAGES go through ApiHttpClient.uploadImages, and
 * all the others through doGet. Near-identical names map to different endpoints:
 * API_AUCTION_USER_LOGIN takes name and password, while API_AUCTION_LOGIN takes mobile, verify and
 * invite.
 */
package com.zenlenix.app.model.api;

/**
 * Changing a value here moves every request built from it. For example, API_AUCTION_ORDER_PAY
 * serves the auctionPay call that PayModel sends for every purchase, and API_AUCTION_RECHARGE
 * serves every top-up.
 */
public final class ApiConfig {

    /**
     * Private so the final class is never instantiated; only its static constants are meant to be
     * read.
     */
    private ApiConfig() {
    }

    /**
     * 登陆账号接口
     */
    public static final String API_AUCTION_USER_LOGIN = "jp_user_login";

    /**
     * 模拟登陆 老版本接口
     */
    public static final String API_AUCTION_LOGIN = "jp_user_phone_login";

    /**
     * 于信账号登陆
     */
    public static final String API_AUCTION_SYN = "jp_sync_login";

    /**
     * 免登陆接口（第三方登陆）
     */
    public static final String API_AUCTION_SLOGIN = "jp_user_info";

    /**
     * 退出登陆
     */
    public static final String API_AUCTION_LOGOUT = "jp_user_logout";

    /**
     * 发送验证码接口
     */
    public static final String API_AUCTION_VERIFY = "jp_sendSms";

    /**
     * 拍卖详情刷新接口
     */
    public static final String API_AUCTION_REFRESH = "jp_refresh_info";

    /**
     * 刷新验证码
     */
    public static final String API_AUCTION_REFRESH_IMAGE = "jp_refresh_phone_verify";

    /**
     * 首页商品列表
     */
    public static final String API_AUCTION_LIST = "jp_auction_list";

    /**
     * 首页商品列表刷新
     */
    public static final String API_AUCTION_REFRESH_LIST = "jp_refresh_goods_info";

    /**
     * 商品详情
     */
    public static final String API_AUCTION_DETAILS = "jp_auction_detail";

    /**
     * 商品详情底部列表
     */
    public static final String API_AUCTION_DETAILS_TAB = "jp_auction_detail_sw";

    /**
     * 商品详情刷新（不存在）
     */
    public static final String API_AUCTION_DETAILS_REFRESH = "";

    /**
     * 获取商品分类列表
     */
    public static final String API_AUCTION_SORTS_LIST = "miaosha_cate";

    /**
     * 获取全部交易和个人交易
     */
    public static final String API_AUCTION_DEAL_LIST = "jp_auction_success_users";

    /**
     * 获取配置信息
     */
    public static final String API_AUCTION_CONFIG = "jp_config";

    /**
     * 获取我的-》夺宝记录信息
     */
    public static final String API_AUCTION_MINE = "jp_auction_record2";

    /**
     * 获取{拍晒单}列表
     */
    public static final String API_AUCTION_SUN = "yungou_show";
    /**
     * 上传图片
     */
    public static final String API_AUCTION_SUN_IMAGES = "jp_yungou_show_upload";
    /**
     * 上传云购描述
     */
    public static final String API_AUCTION_SUN_CONTENT = "user_yungou_show";

    /**
     * 我的晒单
     */
    public static final String API_ACTION_MY_SUN = "jp_record_miaoshao_show";

    /**
     * 上传秒杀订单
     */
    public static final String API_AUCTION_ORDER_PAY = "jp_pay";
    /**
     * 修改昵称
     */
    public static final String API_AUCTION_EDIT_NICKNAME = "jp_edit_userinfo";
    /**
     * 上传头像
     */
    public static final String API_AUCTION_EDIT_AVATAR = "jp_uploadImag";
    /**
     * 充值
     */
    public static final String API_AUCTION_RECHARGE = "jp_pay_recharge";

    /**校验订单状态*/
    public static final String API_AUCTION_CHECK_ORDER = "jp_checkorderstatus";

    /**晒单修改*/
    public static final String API_AUCTION_SUN_CONTENT_EDIT = "jp_edit_miaoshao_show";

    /**购车详情*/
    public static final String API_AUCTION_BUY_DETAIL = "jp_good_buy_detail";

    /**购车中奖详情*/
    public static final String API_AUCTION_BUY_WINNER_DETAIL = "jp_good_buy_winner_detail";

    /**寻车支付*/
    public static final String API_AUCTION_PAY_BUY = "jp_pay_buy";

    /**中奖支付*/
    public static final String API_AUCTION_PAY_WINNER = "jp_pay_buy_winner";

}
