/*
 * Carries a payment response read from a JSON object string: a success message, an amount, payment
 * info and an order-detail address, all as strings.
 */
package com.zenlenix.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 支付实体
 */
public class PayEntity implements BaseEntity {
    public String successDesc;
    public String needmoney;
    public String payinfo;
    public String url_cjg_order_detail;//订单详情地址

    @Override
    public void fromJson(String jsonValue) throws JSONException {
        // Null or empty input leaves every field null, and keys that are absent come back as empty
        // strings.
        if (!TextUtils.isEmpty(jsonValue)) {
            JSONObject jsonObject = new JSONObject(jsonValue);
            successDesc = jsonObject.optString("successDesc");
            needmoney = jsonObject.optString("needmoney");
            payinfo = jsonObject.optString("payinfo");
            url_cjg_order_detail = jsonObject.optString("url_cjg_order_detail");
        }
    }
}
