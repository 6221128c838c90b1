/*
 * Reads successDesc and nickname from a JSON object, using "" for a missing key.
 */
package com.main.app.model.entity;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 昵称对象
 * 
 */
public class NicknameEntity implements BaseEntity {

	public String successDesc;
	public String nickname;

	@Override
	public void fromJson(String json) throws JSONException {
		// Unlike the other entities, there is no empty-input check here, so input that is not a
		// JSON object throws JSONException to the caller.
		JSONObject jsonObject = new JSONObject(json);
		this.successDesc = jsonObject.optString("successDesc");
		this.nickname = jsonObject.optString("nickname");
	}

}
