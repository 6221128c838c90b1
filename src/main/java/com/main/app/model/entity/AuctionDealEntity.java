/*
 * Holds one order detail, with each field parsed from a JSON object as text.
 */
package com.main.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 我的夺宝交易订单详情
 * 
 */
public class AuctionDealEntity implements BaseEntity {

	public String id;
	public String uid;
	public String photos;
	public String etime;
	public String name;
	public String price;
	public String win_nickname;
	public String win_avatar;
	public String money;//本期消耗
	public String savemoney;//合计节省

	@Override
	public void fromJson(String json) throws JSONException {
		// Null or empty input leaves every field null. Otherwise a missing key yields an empty
		// string from optString, and malformed JSON throws JSONException to the caller.
		if(!TextUtils.isEmpty(json)){
			JSONObject jsonObject = new JSONObject(json);
			this.id = jsonObject.optString("id");
			this.uid = jsonObject.optString("uid");
			this.photos = jsonObject.optString("photos");
			this.etime = jsonObject.optString("etime");
			this.name = jsonObject.optString("name");
			this.price = jsonObject.optString("price");
			this.win_nickname = jsonObject.optString("win_nickname");
			this.win_avatar = jsonObject.optString("win_avatar");
			this.money = jsonObject.optString("money");
			this.savemoney = jsonObject.optString("savemoney");
		}
	}

}
