/*
 * Parses an order submission result: msg is read from the top level, while the amounts and url
 * come from the nested successDesc object. ConfirmOrderPresenter uses url as the order detail
 * page.
 */
package com.pay.app.model.entity;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 订单返回信息
 *
 *
 */


public class OrderEntity implements BaseEntity {

	public String msg;
	
	public String pmoney;
	
	public String zmoney;
	
	public String gmoney;
	
	public String url;

	@Override
	public void fromJson(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		JSONObject successDesc = jsonObject.optJSONObject("successDesc");
		msg = jsonObject.optString("msg");
		pmoney = successDesc.optString("pmoney");
		zmoney = successDesc.optString("zmoney");
		gmoney = successDesc.optString("gmoney");
		url = successDesc.optString("url");
	}

}
