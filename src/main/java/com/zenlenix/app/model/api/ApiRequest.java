/*
 * Builds the parameters for each server endpoint and starts the request. Each helper fills an
 * ApiRequestParams and hands getParams() with a RequestHandler and a tag to ApiHttpClient. Grouped
 * values are made by putting one params object's getParams() into another under a key such as
 * session or pagination. Replies arrive only through the handler, and no helper returns a value.
 * The two upload helpers pass no tag to ApiHttpClient.uploadImages, while every doGet call
 * forwards the caller's tag, which cancelRequestByTag uses later.
 */
package com.zenlenix.app.model.api;

import com.zenlenix.app.model.PayModel;
import com.zenlenix.app.model.entity.UserEntity;
import com.zenlenix.app.model.entity.VerifyEntity;
import com.module.app.data.net.ApiHttpClient;
import com.module.app.data.net.RequestHandler;
import com.module.app.kit.Kits;

/**
 * 该类主要用于：Request请求
 */
public final class ApiRequest {
    /**
     * Private constructor: every member is static.
     */
    private ApiRequest() {
    }

    /**
     * 获取后台一些配置内容
     */
    public static void appConfig(RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        params.put("target", "android");
        // The version comes from Kits.Package.getVersion() at call time, so each request reports
        // the version currently installed.
        params.put("v", Kits.Package.getVersion());
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_CONFIG, params.getParams(), handler, tag);
    }


    /**
     * 通过账号登陆
     */
    public static void userPasswordLogin(String account, String password, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        params.put("name", account);
        // Account name and password are the only inputs, sent under the keys name and password.
        params.put("password", password);
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_USER_LOGIN, params.getParams(), handler, tag);
    }


    /**
     * 手机账号进行登录
     *
     * @param phone   手机号码
     * @param verify  验证码
     */
    public static void userLogin(String phone, String verify, String invite, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        // Phone login sends mobile, verify and invite together; invite is put even when the caller
        // has none to give.
        params.put("mobile", phone);
        params.put("verify", verify);
        params.put("invite", invite);
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_LOGIN, params.getParams(), handler, tag);
    }

    /**
     * 通过SLOGIN进行免登陆
     */
    public static void userSlogin(RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        ApiRequestParams params_session = new ApiRequestParams();
        // The current user is cast to UserEntity and read at once, so getCurUser returning null
        // throws NullPointerException before any request is sent.
        UserEntity entity = (UserEntity) UserEntity.getCurUser();
        params_session.put("uid", entity.uid);
        params_session.put("sid", entity.sid);
        // uid and sid are not sent top-level: they sit in a child map under session, giving
        // session={uid, sid}.
        params.put("session", params_session.getParams());
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_SLOGIN, params.getParams(), handler, tag);
    }

    /**
     * 调用于信账号登陆
     * private String openid ;  //qq,微信传openid   其他传uid
     * private String access_token ;
     * private String type ; //qq=1,微信=2,微博=3
     * private String unionid ;  //微信必须的值
     * private String nickname ;
     * private String avatar ;
     */
    public static void userSynLogin(RequestHandler handler, String tag, String... values) {
        ApiRequestParams params = new ApiRequestParams();
        // values needs six entries in this order: openid, access_token, type, unionid, nickname,
        // avatar. Fewer throws ArrayIndexOutOfBoundsException, and any entries after the sixth are
        // ignored.
        params.put("openid", values[0]);
        params.put("access_token", values[1]);
        params.put("type", values[2]);
        params.put("unionid", values[3]);
        params.put("nickname", values[4]);
        params.put("avatar", values[5]);
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_SYN, params.getParams(), handler, tag);
    }


    /**
     * 退出登陆
     */
    public static void userLogout(RequestHandler handler, String tag) {
        // Passes null instead of a params map, as refreshImage, getAuctionSortsList and
        // getAuctionMineSun also do.
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_LOGOUT, null, handler, tag);
    }


    /**
     * 刷新个人信息
     */
    public static void userRefresh(RequestHandler handler, String tag) {
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_REFRESH, null, handler, tag);
    }


    /**
     * 获取验证码
     */
    public static void sendVerify(VerifyEntity entity, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        // Field names change on the way out: token becomes verify_token, verify becomes
        // phone_verify and sysnType becomes sync_type; phone and type keep their names.
        params.put("phone", entity.phone);
        params.put("verify_token", entity.token);
        params.put("phone_verify", entity.verify);
        params.put("sync_type", entity.sysnType);
        params.put("type", entity.type);
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_VERIFY, params.getParams(), handler, tag);
    }


    /**
     * 刷新验证码
     */
    public static void refreshImage(RequestHandler handler, String tag) {
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_REFRESH_IMAGE, null, handler, tag);
    }


    /**
     * 获取秒杀商品列表
     *
     * @param cid       商品分类
     * @param status    商品状态 1:正在拍卖 2:流拍商品 3:预告（待参与）试试手气 5:一元专区
     * @param istengood 十元专区 0:非十元专区 1: 十1元专区
     * @param ishotgood 热拍 0 :非热拍 ， 1 ：热拍
     * @param iscate    分类拍 0：非分类拍 ，1：分类拍
     * @param page      页数
     */
    public static void getAuctionList(String cid, String status, String istengood, String ishotgood, String iscate, int page, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        // cid, status and the three flags go top-level as given; only page is nested.
        params.put("cid", cid);
        params.put("status", status);
        params.put("istengood", istengood);
        params.put("ishotgood", ishotgood);
        params.put("iscate", iscate);
        ApiRequestParams params_pagination = new ApiRequestParams();
        // page goes into a pagination child map. Example: page 2 sends pagination={page:2} next to
        // the filter keys.
        params_pagination.put("page", page);
        params.put("pagination", params_pagination.getParams());
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_LIST, params.getParams(), handler, tag);

    }


    /**
     * 获取秒杀商品列表刷新
     * 参数gids为商品的id 用“，”号隔开
     *
     * @param ids     商品id 用逗号隔开 1,2,3,4
     */
    public static void getAuctionRefreshList(String ids, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        // ids goes out unchanged under the key gids; joining ids with commas, as in 1,2,3,4, is
        // left to the caller.
        params.put("gids", ids);
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_REFRESH_LIST, params.getParams(), handler, tag);

    }


    /**
     * 获取秒杀商品详情
     * @param id 秒杀商品ID
     * @param ygpid 云购ID
     */
    public static void getAuctionDetails(String id, String ygpid, String brief, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        // All three values are forwarded under their own names; brief is sent as given.
        params.put("id", id);
        params.put("ygpid", ygpid);
        params.put("brief", brief);
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_DETAILS, params.getParams(), handler, tag);
    }

    /**
     * 刷新秒杀商品详情
     */
    public static void getAuctionDetailsRefresh(RequestHandler handler, String tag, String... values) {
        ApiRequestParams params = new ApiRequestParams();
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_DETAILS_REFRESH, params.getParams(), handler, tag);
    }


    /**
     * 获取秒杀商品上面的Tabs
     *
     * @param otype   0-默认 1-所有云购记录 2-该云购码云购记录
     * @param ygpid   云购日志id
     * @param page    页数
     */
    public static void getAuctionDetailsTabList(String otype, String ygpid, int page, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        ApiRequestParams params_pagination = new ApiRequestParams();

        // Same nesting as getAuctionList: otype and ygpid are top-level, and page sits inside
        // pagination.
        params.put("otype", otype);
        params.put("ygpid", ygpid);
        params_pagination.put("page", page);
        params.put("pagination", params_pagination.getParams());
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_DETAILS_TAB, params.getParams(), handler, tag);
    }

    /**
     * 获取秒杀交易，无符头条，我的成交记录
     *
     * @param istoutiao 0:正在交易 不是头条的 1:头条交易记录
     * @param timestamp 时间戳 小时和分钟数
     * @param page      页数
     */
    public static void getAuctionDealList(String istoutiao, String timestamp, int page, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        ApiRequestParams params_pagination = new ApiRequestParams();
        params.put("istoutiao", istoutiao);
        params_pagination.put("page", page);
        // Unlike the other list helpers, timestamp is nested next to page inside pagination rather
        // than top-level, giving pagination={page, timestamp}.
        params_pagination.put("timestamp", timestamp);
        params.put("pagination", params_pagination.getParams());
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_DEAL_LIST, params.getParams(), handler, tag);
    }


    /**
     * 获取商品分类列表
     */
    public static void getAuctionSortsList(RequestHandler handler, String tag) {
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_SORTS_LIST, null, handler, tag);
    }

    /**
     * 上传头像
     */
    public static void uploadMineAvatar(String[] images, RequestHandler handler, String tag) {
        // Every path in images goes to the avatar endpoint in one uploadImages call, with an empty
        // params map.
        ApiHttpClient.uploadImages(ApiConfig.API_AUCTION_EDIT_AVATAR, new ApiRequestParams().getParams(), images, handler);
    }

    /**
     * 获取入账和投入的记录列表
     *
     * @param status  -1 所有，1投入 2入账
     * @param page    页数
     */
    public static void getAuctionMineList(String status, int page, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        ApiRequestParams params_pagination = new ApiRequestParams();

        // status is top-level and page is nested in pagination, as in getAuctionDetailsTabList.
        params.put("status", status);
        params_pagination.put("page", page);
        params.put("pagination", params_pagination.getParams());

        ApiHttpClient.doGet(ApiConfig.API_AUCTION_MINE, params.getParams(), handler, tag);
    }

    /**
     * 获取晒单的列表
     *
     * @param page    页数
     */
    public static void getAuctionSunList(int page, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        ApiRequestParams params_pagination = new ApiRequestParams();

        // Only pagination is sent; this list takes no filter.
        params_pagination.put("page", page);
        params.put("pagination", params_pagination.getParams());

        ApiHttpClient.doGet(ApiConfig.API_AUCTION_SUN, params.getParams(), handler, tag);
    }

    /**
     * 上传晒单的图片
     * 晒单正式数据返回图片相关数据
     */
    public static void uploadSunImage(String order_id, String url, RequestHandler handler) {
        ApiRequestParams params = new ApiRequestParams();
        // The single url is wrapped in a one-element array so it shares the uploadImages path with
        // the avatar upload, and order_id rides along as yungou_order_id.
        params.put("yungou_order_id", order_id);
        ApiHttpClient.uploadImages(ApiConfig.API_AUCTION_SUN_IMAGES, params.getParams(), new String[]{url}, handler);
    }

    /**
     * 上传晒单的描述
     * 晒单正式数据提交
     */
    public static void uploadSunContent(String order_id, String content, String images, boolean isEdit, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        params.put("img", images);
        params.put("content", content);
        params.put("yungou_order_id", order_id);
        // Both branches send identical img, content and yungou_order_id parameters; isEdit only
        // picks the endpoint: true goes to the edit endpoint, false to the first-time one.
        if (isEdit) {
            ApiHttpClient.doGet(ApiConfig.API_AUCTION_SUN_CONTENT_EDIT, params.getParams(), handler, tag);
        } else {
            ApiHttpClient.doGet(ApiConfig.API_AUCTION_SUN_CONTENT, params.getParams(), handler, tag);
        }
    }

    /**
     * 请求购物支付
     */
    public static void auctionPay(String goodid, String goodcount, String pay_type, String pay_other, String coupons_id, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        // PayModel.loadData fills these five values from its values[0] to values[4] in this same
        // order, so the two must stay in step.
        params.put("goodid", goodid);
        params.put("goodcount", goodcount);
        params.put("pay_type", pay_type);
        params.put("pay_other", pay_other);
        // buyplatform is fixed to android here, in auctionRecharge, auctionPayBuy and
        // auctionPayWinner; callers never choose it.
        params.put("buyplatform", "android");
        params.put("coupons_id", coupons_id);
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_ORDER_PAY, params.getParams(), handler, tag);
    }


    /**
     * 请求充值
     *
     * @param pay_other 支付方式：1 微信 2 支付宝 3 联通沃付 4 应用宝
     */
    public static void auctionRecharge(String money, String pay_other, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        // money is sent as the caller's string, with no numeric check here.
        params.put("money", money);
        params.put("pay_other", pay_other);
        params.put("buyplatform", "android");
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_RECHARGE, params.getParams(), handler, tag);
    }

    /**
     * 校验订单状态
     */
    public static void auctionCheckOrder(String ordernumber, String type, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        // ordernumber is the same field PayModel passes from PayOrderEntity on error code 826.
        params.put("ordernumber", ordernumber);
        params.put("type", type);
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_CHECK_ORDER, params.getParams(), handler, tag);
    }


    /**
     * 我的晒单
     */
    public static void getAuctionMineSun(RequestHandler handler, String tag) {
        ApiHttpClient.doGet(ApiConfig.API_ACTION_MY_SUN, null, handler, tag);
    }


    /**
     * 购车详情数据
     */
    public static void getBuyDetail(String goodid, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        // Only the goods id is sent; the winner variant below adds ywid.
        params.put("goodid", goodid);
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_BUY_DETAIL, params.getParams(), handler, tag);
    }

    /**
     * 购车中奖详情数据
     */
    public static void getBuyWinnerDetail(String goodid, String ywid, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        // ywid is sent next to goodid and picks the winning record for that item.
        params.put("goodid", goodid);
        params.put("ywid", ywid);
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_BUY_WINNER_DETAIL, params.getParams(), handler, tag);
    }

    /**
     * pay_type is not a parameter: it is always PayModel.TYPE_PAY_THIRD, so this path never sends
     * TYPE_PAY_COIN. usegmoney, remark and coupons_id are forwarded as given.
     */
    public static void auctionPayBuy(String goodid, String pay_other, String address_id, String usegmoney,
                                     String remark, String coupons_id, RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        params.put("goodid", goodid);
        params.put("pay_other", pay_other);
        params.put("address_id", address_id);
        params.put("usegmoney", usegmoney);
        params.put("remark", remark);
        params.put("coupons_id", coupons_id);
        params.put("pay_type", PayModel.TYPE_PAY_THIRD);
        params.put("buyplatform", "android");
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_PAY_BUY, params.getParams(), handler, tag);
    }

    /**
     * 中奖支付
     */
    public static void auctionPayWinner(String goodid, String ywid,  String pay_other, String address_id,
                                     String remark,  RequestHandler handler, String tag) {
        // Uses the same fixed pay_type and buyplatform as auctionPayBuy, but adds ywid and sends
        // no usegmoney or coupons_id.
        ApiRequestParams params = new ApiRequestParams();
        params.put("goodid", goodid);
        params.put("ywid", ywid);
        params.put("pay_other", pay_other);
        params.put("address_id", address_id);
        params.put("remark", remark);
        params.put("pay_type", PayModel.TYPE_PAY_THIRD);
        params.put("buyplatform", "android");
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_PAY_WINNER, params.getParams(), handler, tag);
    }

    /**
     * 编辑昵称
     */
    public static void editNickname(String data,RequestHandler handler, String tag) {
        ApiRequestParams params = new ApiRequestParams();
        // The endpoint takes a field selector in type; this helper always selects nickname and
        // sends the new value as data.
        params.put("type", "nickname");
        params.put("data", data);
        ApiHttpClient.doGet(ApiConfig.API_AUCTION_EDIT_NICKNAME, params.getParams(), handler, tag);
    }

    /**
     * 取消指定tag的网络请求
     */
    public static void cancelRequestByTag(String tag) {
        // Matches the tag given when the request was started. Models pass getTag(), so PayModel's
        // requests carry the tag PayModel.
        ApiHttpClient.cancelRequestByTag(tag);
    }

    /**
     * 取消所有网络请求
     */
    public static void cancelAllRequest() {
        // Not limited to one tag, unlike cancelRequestByTag.
        ApiHttpClient.cancelAllRequest();
    }

}
