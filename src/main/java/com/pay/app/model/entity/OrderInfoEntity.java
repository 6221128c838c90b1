/*
 * Maps a flat payment order JSON object onto fields, renaming several server keys along the way,
 * and leaves every field null when given an empty string.
 */
package com.pay.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 支付实体
 *
 *
 */


public class OrderInfoEntity implements BaseEntity {

	public String ordernumber;//订单号

	public String seller_id;//商家账号

	public String partner;//商家方交易号

	public String subject;//商品的标题/交易标题/订单标题/订单关键字

	public String body;//商品描述
	
	public String total_fee;//商品总价格

	public String notify_url;//回调地址
	
	@Override
	public void fromJson(String json) throws JSONException {
		if (TextUtils.isEmpty(json)) {
			return;
		}
		JSONObject jsonObject = new JSONObject(json);
		partner = jsonObject.optString("partner");
		// Server keys differ from field names: seller fills seller_id, productName fills subject,
		// productDes fills body, money fills total_fee and notifyurl fills notify_url.
		seller_id = jsonObject.optString("seller");
		ordernumber = jsonObject.optString("ordernumber");
		subject = jsonObject.optString("productName");
		body = jsonObject.optString("productDes");
		total_fee = jsonObject.optString("money");
		notify_url = jsonObject.optString("notifyurl");
	}

}
