/*
 * List model that requests refreshed auction goods using one param. It parses a JSON array into
 * AuctionGoods items and stamps each one with the current refresh flag.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.main.app.model.entity.AuctionEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelListBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class AuctionRefreshModel extends XModelListBase<AuctionEntity.AuctionGoods> {

    /**
     * Copied onto every parsed item. dealWithData reads it when parsing, not when the request is
     * made, so setIsRefresh must be called before the response arrives.
     */
    private boolean mIsRefresh = true;

    public void setIsRefresh(boolean refresh) {
        mIsRefresh = refresh;
    }

    @Override
    protected String getTag() {
        return AuctionRefreshModel.class.getSimpleName();
    }

    @Override
    protected void loadData(int page, RequestHandler request, String... param) {
        // The page number is not sent; only param[0] reaches the API.
        ApiRequest.getAuctionRefreshList(param[0], request, getTag());
    }

    @Override
    protected ArrayList<AuctionEntity.AuctionGoods> dealWithData(String json) throws JSONException {
        ArrayList<AuctionEntity.AuctionGoods> list = new ArrayList<>();

        JSONArray array = new JSONArray(json);
        for (int i = 0, length = array.length(); i < length; i++) {
            AuctionEntity.AuctionGoods entity = new AuctionEntity.AuctionGoods();
            // Assigned before fromJson runs, so the flag is already set while the item is filled.
            entity.isRefresh = mIsRefresh;
            entity.fromJson(array.optString(i));
            list.add(entity);
        }
        return list;
    }
}
