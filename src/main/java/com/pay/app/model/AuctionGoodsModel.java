/*
 * Loads goods details for an id and an end number through ApiRequest with the caller's handler,
 * uses the simple class name as the request tag, and parses the reply into a GoodsEntity.
 */
package com.pay.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelBase;
import com.pay.app.model.entity.GoodsEntity;

import org.json.JSONException;

public class AuctionGoodsModel extends XModelBase {

    @Override
    protected String getTag() {
        return AuctionGoodsModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler mHandler, String... params) {
        // params must hold at least two values, the id first and then the end number, or indexing
        // throws.
        String id = params[0];
        String endnum = params[1];
        ApiRequest.getBuyWinnerDetail(id,endnum,mHandler,getTag());
    }

    @Override
    protected BaseEntity dealWithData(String result) throws JSONException {
        GoodsEntity goodsEntity = new GoodsEntity();
        goodsEntity.fromJson(result);
        return goodsEntity;
    }
}
