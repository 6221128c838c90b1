/*
 * Holds one sharing entry, with every field read from a JSON object as text using optString.
 */
package com.main.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 晒单页面信息对象
 * 
 */
public class SunEntity implements BaseEntity {

	public String id;
	public String pid;
	public String avatar;
	public String nickname;
	public String create_time;
	public String title;
	public String content;
	public String img;
	public String url;
	public String status;
	public String err_msg;
	/**
	 * fromJson does not assign this field, so a newly parsed instance holds 0.
	 */
	public int type;// 1 重新编辑晒单  2 查看晒单详情  3不显示

	@Override
	public void fromJson(String json) throws JSONException {
		// Null or empty input leaves all strings null, while missing keys give "".
		if (!TextUtils.isEmpty(json)) {
			JSONObject jsonObject = new JSONObject(json);
			this.id = jsonObject.optString("id");
			this.pid = jsonObject.optString("pid");
			this.avatar = jsonObject.optString("avatar");
			this.nickname = jsonObject.optString("nickname");
			this.create_time = jsonObject.optString("create_time");
			this.title = jsonObject.optString("title");
			this.content = jsonObject.optString("content");
			this.img = jsonObject.optString("img");
			this.url = jsonObject.optString("url");
			this.status = jsonObject.optString("status");
			this.err_msg = jsonObject.optString("err_msg");
		}
	}

}
