/*
 * Parses a status JSON object into an error code, a description and three extra strings. Missing
 * keys become 0 or the empty string. An empty input leaves every field at its default of 0 or
 * null.
 */
package com.module.app.data.net.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Status implements BaseEntity {

    public int errorCode;
    public String errorDesc;
    public String extends_data;
    public String verify_token;
    public String img;

    @Override
    public void fromJson(String json) throws JSONException {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jb = new JSONObject(json);
            errorCode = jb.optInt("errorCode");
            errorDesc = jb.optString("errorDesc");
            extends_data = jb.optString("extends_data");
            verify_token = jb.optString("verify_token");
            img = jb.optString("img");
        }
    }
}
