/*
 * Holds one entry of the user's own item list, parsed from JSON. Text fields use optString and
 * give "" for missing keys. The two payment statuses use optInt, which gives 0 when the key is
 * missing or not a number, so an absent status reads as unpaid under the field comments.
 */
package com.main.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionMineEntity implements BaseEntity {

	public String id;
	public String photos;
	public String join_count;
	public String name;
	public String money;
	public String price;
	public String etime;
	public String uid;
	public String status;
	public String win_nickname;
	public String rgmoney;//认购超级币
	public String savemoney;//合计节省

	//状态1
	public String url_order_detail;//订单详情链接
	public int pay_status;//支付状态0未支付，1已支付
	//状态2
	public int pay_cjg_status;//支付状态0未支付，1已支付
	public String url_cjg_order_detail;//订单详情链接
	public String ywid;
	public String wuliu_url;

	//type "1"-购买产品;"2"-超级币兑换;"3"-认购
	public int type;

	@Override
	public void fromJson(String json) throws JSONException {
		// Null or empty input leaves the strings null and the ints at 0. Malformed JSON throws
		// JSONException.
		if(!TextUtils.isEmpty(json)){
			JSONObject jsonObject = new JSONObject(json);
			this.id = jsonObject.optString("id");
			this.photos = jsonObject.optString("photos");
			this.join_count = jsonObject.optString("join_count");
			this.name = jsonObject.optString("name");
			this.money = jsonObject.optString("money");
			this.price = jsonObject.optString("price");
			this.etime = jsonObject.optString("etime");
			this.uid = jsonObject.optString("uid");
			this.status = jsonObject.optString("status");
			this.win_nickname = jsonObject.optString("win_nickname");
			this.rgmoney = jsonObject.optString("rgmoney");
			this.savemoney = jsonObject.optString("savemoney");
			this.url_order_detail = jsonObject.optString("url_order_detail");
			this.pay_status = jsonObject.optInt("pay_status");
			this.pay_cjg_status = jsonObject.optInt("pay_cjg_status");
			this.url_cjg_order_detail = jsonObject.optString("url_cjg_order_detail");
			this.ywid = jsonObject.optString("ywid");
			this.wuliu_url = jsonObject.optString("wuliu_url");
		}
	}

}
