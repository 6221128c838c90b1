/*
 * Single-object model that requests one auction's details and parses the whole response body into
 * an AuctionDetailsEntity.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.main.app.model.entity.AuctionDetailsEntity;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelBase;

import org.json.JSONException;

public class AuctionDetailsModel extends XModelBase {

    @Override
    protected String getTag() {
        return AuctionDetailsModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler request, String... param) {
        // Needs at least three params, forwarded in order; fewer raises
        // ArrayIndexOutOfBoundsException before any request is made.
        ApiRequest.getAuctionDetails(param[0], param[1], param[2], request, getTag());
    }

    @Override
    protected BaseEntity dealWithData(String json) throws JSONException {
        AuctionDetailsEntity entity = new AuctionDetailsEntity();
        // The entity reads the full body itself, with no unwrapping here.
        entity.fromJson(json);
        return entity;
    }
}
