/*
 * Paged list model for the user's own auction records, parsed from a top-level JSON array into
 * AuctionMineEntity items.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.main.app.model.entity.AuctionMineEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelListBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class AuctionMineModel extends XModelListBase<AuctionMineEntity> {

    @Override
    protected String getTag() {
        return AuctionMineModel.class.getSimpleName();
    }

    @Override
    protected void loadData(int page, RequestHandler request, String... param) {
        // Only param[0] is read; calling with no params throws ArrayIndexOutOfBoundsException.
        ApiRequest.getAuctionMineList(param[0], page, request, getTag());
    }

    @Override
    protected ArrayList<AuctionMineEntity> dealWithData(String json) throws JSONException {
        ArrayList<AuctionMineEntity> list = new ArrayList<>();

        // An empty array yields an empty list, and a body that is not an array throws
        // JSONException.
        JSONArray array = new JSONArray(json);
        for (int i = 0, length = array.length(); i < length; i++) {
            AuctionMineEntity entity = new AuctionMineEntity();
            // Each element is handed to the entity as its JSON text.
            entity.fromJson(array.optString(i));
            list.add(entity);
        }
        return list;
    }
}
