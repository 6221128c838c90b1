/*
 * Parses the detail of one item: scalar fields as text, the comma-separated photos into
 * list_slider, and up to three entries of the record array into list_record. Both lists are
 * cleared first, so fromJson can be called again on the same instance to refresh it. When the
 * top-level countdown is empty, it is filled from the records.
 */
package com.main.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionDetailsEntity implements BaseEntity {

	public String id;//商品id
	public String ygpid;//一元购id
	public String uid;//中奖会员id

	public ArrayList<String> list_slider = new ArrayList<>();
	public String money;//商品成本
	public String price;//商品总价
	public String name;//商品名
	public String countdowns;//倒计时
	public String win_nickname;//中奖会员
	public String usedcount;//已使用多少个
	public String my_used;//我使用了多少个
	public String price_step;//每一圈增加的价格
	public String countdown;//倒计时
	public String usedpmoney;//平台投入
	public String usedzmoney;//总成本
	public String commission;//佣金钱
	public String is_buy;//是否已购买
	public String is_buy_text;//提示
	public String commission_rate;//佣金率

	public String history_url;//历史夺宝URL
	public String userresiduecount;//所持夺宝币
	public String hopebuycount;//购买所需份数
	public String status_pay;//1（是否已支付）或者0（否）

	public ArrayList<OfferRecordEntity> list_record = new ArrayList<>();

	@Override
	public void fromJson(String json) throws JSONException {
		if(!TextUtils.isEmpty(json)){
			JSONObject jsonObject = new JSONObject(json);
			this.id = jsonObject.optString("id");
			this.ygpid = jsonObject.optString("ygpid");
			this.uid = jsonObject.optString("uid");

			String photos = jsonObject.optString("photos");
			// A missing photos key gives "", which splits into one empty element, so list_slider
			// then holds a single empty string. "a.jpg,b.jpg" gives two entries.
			String[] pics = photos.split(",");
			this.list_slider.clear();
			this.list_slider.addAll(Arrays.asList(pics).subList(0, pics.length));
			this.money = jsonObject.optString("money");
			this.price = jsonObject.optString("price");
			this.name = jsonObject.optString("name");
			this.countdowns = jsonObject.optString("countdowns");
			this.win_nickname = jsonObject.optString("win_nickname");
			this.usedcount = jsonObject.optString("usedcount");
			this.my_used = jsonObject.optString("my_used");
			this.price_step = jsonObject.optString("price_step");
			this.countdown = jsonObject.optString("countdown");
			this.usedpmoney = jsonObject.optString("usedpmoney");
			this.usedzmoney = jsonObject.optString("usedzmoney");
			this.commission = jsonObject.optString("commission");
			this.is_buy = jsonObject.optString("is_buy");
			this.is_buy_text = jsonObject.optString("is_buy_text");
			this.commission_rate = jsonObject.optString("commission_rate");
			this.history_url = jsonObject.optString("history_url");
			this.userresiduecount = jsonObject.optString("userresiduecount");
			this.hopebuycount = jsonObject.optString("hopebuycount");
			this.status_pay = jsonObject.optString("status_pay");
			this.list_record.clear();
			JSONArray jsonArray = jsonObject.optJSONArray("record");//出价记录;
			if(jsonArray != null){
				int len = jsonArray.length();
				// The i <= 2 bound keeps at most the first three records; for example, five
				// records give indices 0, 1 and 2.
				for(int i=0;i<len && i<=2 ;i++){
					OfferRecordEntity entity = this.new OfferRecordEntity();
					entity.fromJson(jsonArray.optString(i));
					// This is checked on each pass, so countdown ends as the first non-empty
					// countdown among the kept records. Once filled, later records don't change
					// it.
					if (TextUtils.isEmpty(countdown)){
						this.countdown = entity.countdown;
					}
					this.list_record.add(entity);
				}
			}
		}
	}

	/**
	 * This is an inner class, so it is created through an AuctionDetailsEntity instance, as with
	 * this.new. Its fields map one to one to the keys of a record object.
	 */
	public class OfferRecordEntity implements BaseEntity{
		public String id;//本次出价id
		public String pid;//商品id
		public String uid;//会员id
		public String money;//本次加价
		public String nickname;//会员昵称
		public String clientipaddress;//会员ip
		public String countdown;//倒计时

		@Override
		public void fromJson(String json) throws JSONException {
			if(!TextUtils.isEmpty(json)){
				JSONObject jsonObject = new JSONObject(json);
				this.id = jsonObject.optString("id");
				this.pid = jsonObject.optString("pid");
				this.uid = jsonObject.optString("uid");
				this.money = jsonObject.optString("money");
				this.nickname = jsonObject.optString("nickname");
				this.clientipaddress = jsonObject.optString("clientipaddress");
				this.countdown = jsonObject.optString("countdown");
			}
		}
	}

}
