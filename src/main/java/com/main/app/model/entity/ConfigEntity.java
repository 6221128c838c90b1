/*
 * Parses the config JSON and writes each value into app storage under its key through
 * AppManager.set. Nothing is kept on the object itself.
 */
package com.main.app.model.entity;

import android.text.TextUtils;

import com.zenlenix.app.PreConfig;
import com.module.app.AppConfig;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.cusom.AddAndSubView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置对象: jp_config 的数据写入配置存储, 由各处按键读取
 */
public class ConfigEntity implements BaseEntity {

	@Override
	public void fromJson(String json) throws JSONException {
		// Throws JSONException when the text is not a JSON object, before anything is stored.
		JSONObject jsonObject = new JSONObject(json);
		// A missing or non-numeric delaytime stores 500.
		AppManager.set(PreConfig.PRE_AUCTION_DELAY, jsonObject.optInt("delaytime", 500));
		// Arrays and objects are kept as their JSON text.
		AppManager.set(PreConfig.PRE_RECHARGE_PAY, jsonObject.optString("pay_recharge_arr"));
		AppManager.set(PreConfig.PRE_AUCTION_RULE, jsonObject.optString("auction_rule"));
		AppManager.set(PreConfig.PRE_DOWNLOAD_CONTENT, jsonObject.optString("system_config"));
		// Unlike api_url below, these keys are written even when the server omits them.
		AppManager.set(PreConfig.PRE_SERVICE_QQ, jsonObject.optString("service_qq"));
		AppManager.set(AddAndSubView.PRE_DEFAULT_NUM, jsonObject.optString("default_num"));
		// An empty api_url would break the request base, so only a given one is kept.
		String api_url = jsonObject.optString(AppConfig.APP_API_URL);
		if (!TextUtils.isEmpty(api_url)) {
			AppManager.set(AppConfig.APP_API_URL, api_url);
		}
	}

}
