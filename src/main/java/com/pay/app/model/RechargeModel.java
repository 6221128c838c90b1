/*
 * Requests a recharge of a given type and sum through ApiRequest with the caller's handler, then
 * parses the response into a PayOrderEntity.
 */
package com.pay.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.zenlenix.app.model.entity.PayOrderEntity;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelBase;

import org.json.JSONException;

public class RechargeModel extends XModelBase {

    @Override
    protected String getTag() {
        return RechargeModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler mHandler, String... params) {
        // params must hold the type and then the sum as strings; fewer than two throws
        // ArrayIndexOutOfBoundsException.
        String type = params[0];
        String rechargesum = params[1];
        ApiRequest.auctionRecharge(type,rechargesum,mHandler,getTag());
    }

    @Override
    protected BaseEntity dealWithData(String result) throws JSONException {
        PayOrderEntity payOrderEntity = new PayOrderEntity();
        payOrderEntity.fromJson(result);
        return payOrderEntity;
    }
}
