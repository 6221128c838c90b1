/*
 * Describes one payment method parsed from a JSON object and picks a local icon resource from its
 * key, so the list can show a known logo. Unknown keys keep the default square image.
 */
package com.pay.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 支付方式
 *
 */
public class PaymentEntity implements BaseEntity {

    private static final String PAYMENT_KEY_ALIPAY = "alipay";

    private static final String PAYMENT_KEY_WECHAT = "wechat";

    public String key;

    public String title;

    public String content;

    public String is_other_icon_url;

    public String is_authority_icon;

    /**
     * 是否选中
     */
    public boolean isSelected = false;

    /**
     * Default icon, kept for any key other than alipay or wechat and when the input is empty.
     */
    public int resId = com.pay.app.R.drawable.ic_default_image_square;

    @Override
    public void fromJson(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(json);
        key = jsonObject.optString("key");
        // optString returns an empty string, never null, for a missing key, so the switch on key
        // cannot throw; an empty key matches no case and keeps the default icon.
        switch (key) {
            case PAYMENT_KEY_ALIPAY:
                resId = com.pay.app.R.drawable.ic_pay_alipay;
                break;

            case PAYMENT_KEY_WECHAT:
                resId = com.pay.app.R.drawable.ic_pay_wechat;
                break;
        }
        title = jsonObject.optString("title");
        content = jsonObject.optString("content");
        is_authority_icon = jsonObject.optString("is_authority_icon");
        is_other_icon_url = jsonObject.optString("is_other_icon_url");
    }

}
