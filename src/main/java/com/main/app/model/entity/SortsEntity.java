/*
 * Category item parsed from JSON. isSelected is list state only; fromJson never sets it, so it
 * starts false.
 */
package com.main.app.model.entity;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类对象
 */
public class SortsEntity implements BaseEntity {

	public String id;
	public String title;
	/** 列表中是否选中 */
	public boolean isSelected;

	@Override
	public void fromJson(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		this.id = jsonObject.optString("id");
		this.title = jsonObject.optString("title");
	}

}
