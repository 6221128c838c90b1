/*
 * Takes the uploaded avatar link from the response's url key and stores it in avatar. Null or
 * empty input leaves the field null.
 */
package com.main.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 头像上传后链接对象
 * 
 */
public class AvatarEntity implements BaseEntity {

	public String avatar;

	@Override
	public void fromJson(String json) throws JSONException {
		if(!TextUtils.isEmpty(json)){
			JSONObject jb = new JSONObject(json);
			this.avatar = jb.optString("url");
		}
	}

}
