/*
 * Extracts order fields from a nested payload: payinfo, then orderinfo inside it, then an optional
 * newsdk object inside that.
 */
package com.zenlenix.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Description: 订单信息
 */

public class PayOrderEntity implements BaseEntity {
    public String orderInfo;
    public String ordernumber;
    public String money;

    @Override
    public void fromJson(String jsonValue) throws JSONException {
        if (!TextUtils.isEmpty(jsonValue)) {
            JSONObject jsonObject = new JSONObject(jsonValue);
            JSONObject payinfoObject = jsonObject.optJSONObject("payinfo");
            // optString on a nested object returns its JSON text, so orderInfo starts out as the
            // serialized orderinfo object.
            orderInfo = payinfoObject.optString("orderinfo");
            JSONObject orderInfoObject = payinfoObject.optJSONObject("orderinfo");
            ordernumber = orderInfoObject.optString("ordernumber");
            JSONObject newsdkObject = orderInfoObject.optJSONObject("newsdk");
            // When newsdk is absent, money stays null and orderInfo keeps that serialized text;
            // when it is present, both come from newsdk.
            if(null != newsdkObject) {
                money = newsdkObject.optString("money");
                orderInfo = newsdkObject.optString("orderInfo");
            }

        }
    }
}
