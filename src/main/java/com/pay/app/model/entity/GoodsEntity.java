/*
 * Parses a goods detail response: the scalar fields come from the nested goodinfo object, and the
 * sibling myaddress value, when present, is handed to AddressEntity to parse itself. An empty
 * input leaves every field null.
 */
package com.pay.app.model.entity;

import android.text.TextUtils;

import com.zenlenix.app.model.entity.AddressEntity;
import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 商品详情
 *
 *
 */


public class GoodsEntity implements BaseEntity {

	public String id;

	public String name;
	
	public String photos;
	
	public String money;
	
	public String usegmoney;
	
	public String needmoney;
	
	public String remarktip;
	
	public String ywid;
	
	public String price;
	
	public AddressEntity entity;

	@Override
	public void fromJson(String json) throws JSONException {
		// An empty or null string returns early, so all fields keep their null defaults.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		JSONObject jsonObject = new JSONObject(json);
		JSONObject goodinfo = jsonObject.optJSONObject("goodinfo");
		id = goodinfo.optString("id");
		name = goodinfo.optString("name");
		photos = goodinfo.optString("photos");
		money = goodinfo.optString("money");
		usegmoney = goodinfo.optString("usegmoney");
		needmoney = goodinfo.optString("needmoney");
		remarktip = goodinfo.optString("remarktip");
		ywid = goodinfo.optString("ywid");
		price = goodinfo.optString("price");
		
		// optString yields an empty string for a missing key, so entity stays null unless an
		// address was actually sent.
		String myaddress = jsonObject.optString("myaddress");
		if (!TextUtils.isEmpty(myaddress)) {
			entity = new AddressEntity();
			entity.fromJson(myaddress);
		}
	}

}
