/*
 * Request parameters kept in insertion order and serialized as one JSON object. Null values are
 * skipped, so a key is present only when it was given a value.
 */
package com.zenlenix.app.model.api;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：一个JSON对象，值可为字符串、数字或另一个参数的getParams()；null值不放入
 */
public class ApiRequestParams {

    /**
     * LinkedHashMap keeps the keys in put order in the serialized JSON.
     */
    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        // put(key, null) is ignored, so it also leaves any earlier value for that key in place.
        if (value != null) {
            mParams.put(key, value);
        }
    }

    public Map<String, Object> getParams() {
        // Returns the live map, so a nested ApiRequestParams can be put as a value and changes
        // through it are visible here.
        return mParams;
    }

    public String getParamsStr() {
        return new JSONObject(mParams).toString();
    }
}
