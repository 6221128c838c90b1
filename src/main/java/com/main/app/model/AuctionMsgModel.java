/*
 * List model that fetches auction messages and parses a top-level JSON array into AuctionMsgEntity
 * items.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.main.app.model.entity.AuctionMsgEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelListBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class AuctionMsgModel extends XModelListBase<AuctionMsgEntity> {

    @Override
    protected String getTag() {
        return AuctionMsgModel.class.getSimpleName();
    }

    @Override
    protected void loadData(int page, RequestHandler request, String... param) {
        // Ignores both the page argument and the params. It always asks for page 1, with a fixed
        // first argument and mTimestamp, a field inherited from XModelListBase, converted to a
        // string.
        ApiRequest.getAuctionDealList("1", String.valueOf(mTimestamp), 1, request, getTag());
    }

    @Override
    protected ArrayList<AuctionMsgEntity> dealWithData(String json) throws JSONException {
        ArrayList<AuctionMsgEntity> list = new ArrayList<>();

        // An empty array gives an empty list; a body that is not an array throws JSONException.
        JSONArray array = new JSONArray(json);
        for (int i = 0, length = array.length(); i < length; i++) {
            AuctionMsgEntity entity = new AuctionMsgEntity();
            entity.fromJson(array.optString(i));
            list.add(entity);
        }
        return list;
    }

}
