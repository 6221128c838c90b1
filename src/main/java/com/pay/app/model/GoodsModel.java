/*
 * Requests details for one id through ApiRequest, using the caller's handler and the class name as
 * tag, and parses the result into a GoodsEntity.
 */
package com.pay.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelBase;
import com.pay.app.model.entity.GoodsEntity;

import org.json.JSONException;

public class GoodsModel extends XModelBase {

    @Override
    protected String getTag() {
        return GoodsModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler mHandler, String... params) {
        // Only params[0] is read; an empty params array throws.
        String id = params[0];
        ApiRequest.getBuyDetail(id,mHandler,getTag());
    }

    @Override
    protected BaseEntity dealWithData(String result) throws JSONException {
        GoodsEntity goodsEntity = new GoodsEntity();
        goodsEntity.fromJson(result);
        return goodsEntity;
    }
}
