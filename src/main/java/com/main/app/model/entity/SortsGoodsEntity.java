/*
 * Parses one prize-draw item and turns its remaining seconds into an absolute end time, so a
 * countdown can be shown against the clock.
 */
package com.main.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 抽奖商品对象
 * 
 */
public class SortsGoodsEntity implements BaseEntity {

	public static final String SORTS_STATUS_ING = "0";
	public static final String SORTS_STATUS_END = "1";

	public String id;
	public String name;
	public String photos;
	public String price;
	public String status;
	public String nickname;
	public long countdowns;
	public boolean isChanged = false;
	public long counttime = 0;

	@Override
	public void fromJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			JSONObject jsonObject = new JSONObject(json);
			this.id = jsonObject.optString("id");
			this.name = jsonObject.optString("name");
			this.photos = jsonObject.optString("photos");
			this.price = jsonObject.optString("price");
			this.nickname = jsonObject.optString("nickname");
			// status holds the status_pay value, for comparison with SORTS_STATUS_ING or
			// SORTS_STATUS_END.
			this.status = jsonObject.optString("status_pay");

			String time = jsonObject.optString("countdowns");// 需要自己当前时间差加上倒计时
			if (!TextUtils.isEmpty(time)) {
				try {
					// "5" gives countdowns 5000 and counttime now + 5600. A non-numeric value
					// throws before either assignment, so both keep their earlier values.
					this.countdowns = Long.valueOf(time) * 1000;
					counttime = System.currentTimeMillis() + this.countdowns
							+ 600;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
