/*
 * Paged list model that fetches the goods for one sort option. It parses the auction_list array of
 * the response into SortsGoodsEntity items.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.main.app.model.entity.SortsGoodsEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelListBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortsGoodsModel extends XModelListBase<SortsGoodsEntity> {

    @Override
    protected String getTag() {
        return SortsGoodsModel.class.getSimpleName();
    }

    @Override
    protected void loadData(int page, RequestHandler request, String... param) {
        // param[0] fills the first filter and a fixed "1" fills the fifth; the other filters stay
        // null and the page is passed through.
        ApiRequest.getAuctionList(param[0], null, null, null, "1", page, request, getTag());
    }

    @Override
    protected ArrayList<SortsGoodsEntity> dealWithData(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        ArrayList<SortsGoodsEntity> list = new ArrayList<>();

        // If auction_list is missing or is not an array, the method returns an empty list instead
        // of failing.
        JSONArray array = object.optJSONArray("auction_list");
        if (array != null) {
            for (int i = 0, length = array.length(); i < length; i++) {
                SortsGoodsEntity entity = new SortsGoodsEntity();
                // Each element is passed to the entity as its JSON text.
                entity.fromJson(array.optString(i));
                list.add(entity);
            }
        }
        return list;
    }
}
