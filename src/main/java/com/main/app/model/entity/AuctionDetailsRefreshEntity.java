/*
 * Entity type for refresh data whose fromJson takes nothing from its input, so an instance carries
 * no fields.
 */
package com.main.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;

/**
 * 
 * 夺宝界面刷新数据对象
 * 
 */
public class AuctionDetailsRefreshEntity implements BaseEntity {
	@Override
	public void fromJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
		}
	}

}
