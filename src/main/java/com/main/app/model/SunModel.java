/*
 * Loads the current user's sharing list and turns the response array into SunEntity objects.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.main.app.model.entity.SunEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelListBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * 晒单信息列表
 * 
 */
public class SunModel extends XModelListBase<SunEntity> {

	@Override
	protected String getTag() {
		return SunModel.class.getSimpleName();
	}

	@Override
	protected void loadData(int page, RequestHandler handler, String... strings) {
		ApiRequest.getAuctionMineSun(handler, getTag());
	}

	@Override
	protected ArrayList<SunEntity> dealWithData(String data) throws JSONException {
		ArrayList<SunEntity> list = new ArrayList<SunEntity>();
		// Each array element is passed to SunEntity.fromJson as text. An empty array gives an
		// empty list, and data that is not a JSON array throws JSONException.
		JSONArray jsonArray = new JSONArray(data);
		int len = jsonArray.length();
		for (int i = 0; i < len; i++) {
			SunEntity entity = new SunEntity();
			entity.fromJson(jsonArray.optString(i));
			list.add(entity);
		}
		return list;
	}
}
