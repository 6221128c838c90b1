/*
 * Single-object model that requests refreshed auction details and parses the whole response body
 * into an AuctionDetailsRefreshEntity.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.main.app.model.entity.AuctionDetailsRefreshEntity;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelBase;

import org.json.JSONException;

public class AuctionDetailsRefreshModel extends XModelBase {

    @Override
    protected String getTag() {
        return AuctionDetailsRefreshModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler request, String... param) {
        // The full params array is forwarded unchanged, so this model sets no rule on how many
        // params are needed.
        ApiRequest.getAuctionDetailsRefresh(request, getTag(), param);
    }

    @Override
    protected BaseEntity dealWithData(String json) throws JSONException {
        AuctionDetailsRefreshEntity entity = new AuctionDetailsRefreshEntity();
        entity.fromJson(json);
        return entity;
    }
}
