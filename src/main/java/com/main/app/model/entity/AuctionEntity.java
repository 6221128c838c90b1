/*
 * Parses the home-screen data: the slider and menu arrays into AuctionMenu lists, and the
 * auction_list array into AuctionGoods. Each goods item turns a remaining-seconds countdown into
 * an absolute end time in counttime, so remaining time can be worked out from the clock. A missing
 * array is skipped and leaves its list empty.
 */
package com.main.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 夺宝首页信息对象
 * 
 */
public class AuctionEntity implements BaseEntity {

    private static final String KEY_AUCTION_SLIDER = "slider";
    private static final String KEY_AUCTION_MENU = "menu";
    private static final String KEY_AUCTION_GOODS = "auction_list";

    /**
     * Slider and menu share the AuctionMenu shape, and each list keeps the server's order.
     */
    public ArrayList<AuctionMenu> mlist_slider = new ArrayList<AuctionMenu>();
    public ArrayList<AuctionMenu> mlist_menu = new ArrayList<AuctionMenu>();
    public ArrayList<AuctionGoods> mlist_goods = new ArrayList<AuctionGoods>();

    @Override
    public void fromJson(String json) throws JSONException {
        // The lists are not cleared here, so each call appends to what earlier calls parsed.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray_slider = jsonObject.optJSONArray(KEY_AUCTION_SLIDER);
            if (jsonArray_slider != null) {
                int len = jsonArray_slider.length();
                for (int i = 0; i < len; i++) {
                    // AuctionMenu is an inner class and needs an enclosing instance, unlike the
                    // static AuctionGoods.
                    AuctionMenu menu = this.new AuctionMenu();
                    menu.fromJson(jsonArray_slider.optString(i));
                    mlist_slider.add(menu);
                }
            }
            JSONArray jsonArray_menu = jsonObject.optJSONArray(KEY_AUCTION_MENU);
            if (jsonArray_menu != null) {
                int len = jsonArray_menu.length();
                for (int i = 0; i < len; i++) {
                    AuctionMenu menu = this.new AuctionMenu();
                    menu.fromJson(jsonArray_menu.optString(i));
                    mlist_menu.add(menu);
                }
            }
            JSONArray jsonArray_goods = jsonObject.optJSONArray(KEY_AUCTION_GOODS);
            if(jsonArray_goods !=null){
                int len = jsonArray_goods.length();
                for (int i = 0; i < len; i++) {
                    AuctionGoods goods = new AuctionGoods();
                    goods.fromJson(jsonArray_goods.optString(i));
                    mlist_goods.add(goods);
                }
            }
        }
    }

    public class AuctionMenu implements BaseEntity {
        public String id;
        public String ygpid;
        public String img;
        public String title;
        public String url;
        public String type;// "1"-直接跳网址 "2"-申请二维码
        public String islogin;// "0"-不检查登录 "1"-检查登录

        @Override
        public void fromJson(String json) throws JSONException {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jb = new JSONObject(json);
                this.id = jb.optString("id");
                this.ygpid = jb.optString("ygpid");
                this.img = jb.optString("img");
                this.title = jb.optString("title");
                this.url = jb.optString("url");
                this.type = jb.optString("type");
                this.islogin = jb.optString("islogin");
            }
        }
    }

    public static class AuctionGoods implements BaseEntity {
        /**
         * Compared against status, which fromJson fills from the status_pay key rather than a
         * status key.
         */
        public static final String ACUTION_STATUS_ING = "0";
        public static final String ACUTION_STATUS_END = "1";
        public static final String AUCTION_CATE_TEN = "10";
        public String id;
        public String name;
        public String photos;
        public String price;
        public String status;
        public String nickname;
        public String cate;
        /**
         * Stays at its previous value, zero on a new instance, until a valid countdown is parsed.
         * A non-numeric value is caught and leaves it unchanged.
         */
        public long counttime = 0;// 倒计时结束的时间毫秒
        public boolean isChanged = false;
        /**
         * When this is set to true before fromJson, the time is read from the countdown key
         * instead of countdowns.
         */
        public boolean isRefresh = false;

        @Override
        public void fromJson(String json) throws JSONException {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jb = new JSONObject(json);
                this.id = jb.optString("id");
                this.name = jb.optString("name");
                this.photos = jb.optString("photos");
                this.price = jb.optString("price");
                this.status = jb.optString("status_pay");
                this.nickname = jb.optString("nickname");
                this.cate = jb.optString("cate");

                String time = jb.optString("countdowns");
                if (isRefresh) {
                    time = jb.optString("countdown");
                }
                if (!TextUtils.isEmpty(time)) {
                    try {
                        // Converts seconds to milliseconds, then adds the current time and 600 ms.
                        // For example, "30" at clock T gives T + 30600.
                        long countdowns = Long.valueOf(time) * 1000;
                        this.counttime = System.currentTimeMillis() + countdowns
                                + 600;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
