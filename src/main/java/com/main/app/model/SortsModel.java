/*
 * List model that fetches the sort options and parses a top-level JSON array into SortsEntity
 * items.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.main.app.model.entity.SortsEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelListBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SortsModel extends XModelListBase<SortsEntity> {

    @Override
    protected String getTag() {
        return SortsModel.class.getSimpleName();
    }

    @Override
    protected void loadData(int page, RequestHandler request, String... param) {
        // Neither the page nor the params are sent, so every page request fetches the same list.
        ApiRequest.getAuctionSortsList(request, getTag());
    }

    @Override
    protected ArrayList<SortsEntity> dealWithData(String json) throws JSONException {
        ArrayList<SortsEntity> list = new ArrayList<>();

        // An empty array gives an empty list; a body that is not an array throws JSONException.
        JSONArray array = new JSONArray(json);
        for (int i = 0, length = array.length(); i < length; i++) {
            SortsEntity entity = new SortsEntity();
            entity.fromJson(array.optString(i));
            list.add(entity);
        }
        return list;
    }
}
