/*
 * Holds one winner message for the scrolling list: item id, name and price plus the winner's
 * nickname and avatar, parsed from a JSON object.
 */
package com.main.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 夺宝列表滚动显示信息对象
 * 
 */
public class AuctionMsgEntity implements BaseEntity {

	/**
	 * Fixed text fragments kept with the entity; fromJson does not touch them.
	 */
	public static final String MSG_STRING_ONE = "恭喜";
	public static final String MSG_STRING_TWO = "中得";

	public String id;
	public String name;
	public String price;
	public String win_nickname;
	public String win_avatar;

	@Override
	public void fromJson(String json) throws JSONException {
		if(!TextUtils.isEmpty(json)){
			JSONObject jsonObject = new JSONObject(json);
			this.id = jsonObject.optString("id");
			this.name = jsonObject.optString("name");
			this.price = jsonObject.optString("price");
			this.win_nickname = jsonObject.optString("win_nickname");
			this.win_avatar = jsonObject.optString("win_avatar");
		}
	}

}
