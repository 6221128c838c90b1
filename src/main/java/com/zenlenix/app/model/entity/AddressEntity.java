/*
 * Holds one delivery address, read from a JSON object string or filled field by field by the web
 * bridge.
 */
package com.zenlenix.app.model.entity;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 地址实体
 */
public class AddressEntity implements BaseEntity {
    public String address_id;
    public String name;
    public String mobile;
    public String address;

    @Override
    public void fromJson(String jsonValue) throws JSONException {
        // Empty or malformed input throws JSONException, and keys that are absent become empty
        // strings through optString.
        JSONObject jsonObject = new JSONObject(jsonValue);
        address_id = jsonObject.optString("address_id");
        name = jsonObject.optString("name");
        mobile = jsonObject.optString("mobile");
        address = jsonObject.optString("address");
    }
}
