/*
 * Paged list model that requests auction deal records one page at a time and turns each response
 * into a list of AuctionDealEntity. loadData sends the request, and dealWithData parses the body
 * that comes back.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.main.app.model.entity.AuctionDealEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelListBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionDealModel extends XModelListBase<AuctionDealEntity> {

    @Override
    protected String getTag() {
        return AuctionDealModel.class.getSimpleName();
    }

    @Override
    protected void loadData(int page, RequestHandler request, String... param) {
        // Both filter arguments are null and the params are ignored, so only the page number
        // changes between requests.
        ApiRequest.getAuctionDealList(null, null, page, request, getTag());
    }

    @Override
    protected ArrayList<AuctionDealEntity> dealWithData(String json) throws JSONException {
        ArrayList<AuctionDealEntity> list = new ArrayList<>();

        JSONObject data = new JSONObject(json);
        // Records sit under success_users; optJSONArray yields null when the key is missing or not
        // an array, and the method then returns an empty list.
        JSONArray array = data.optJSONArray("success_users");
        if (array != null) {
            for (int i = 0, length = array.length(); i < length; i++) {
                AuctionDealEntity entity = new AuctionDealEntity();
                // Each element is passed to the entity as its JSON text, and the entity parses it.
                entity.fromJson(array.optString(i));
                list.add(entity);
            }
        }
        return list;
    }
}
