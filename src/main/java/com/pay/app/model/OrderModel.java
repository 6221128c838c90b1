/*
 * Checks an order by id and type through ApiRequest with the caller's handler and this class name
 * as tag, then parses the response into an OrderEntity.
 */
package com.pay.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelBase;
import com.pay.app.model.entity.OrderEntity;

import org.json.JSONException;

public class OrderModel extends XModelBase {

    @Override
    protected String getTag() {
        return OrderModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler mHandler, String... params) {
        // Needs two params: the order id first, then the type.
        String orderauid = params[0];
        String type = params[1];
        ApiRequest.auctionCheckOrder(orderauid,type,mHandler,getTag());
    }

    @Override
    protected BaseEntity dealWithData(String result) throws JSONException {
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.fromJson(result);
        return orderEntity;
    }
}
