/*
 * Verification-code data. Parsing fills only the image address and the token. The phone, code,
 * type and invite fields are set by the caller before a request.
 */
package com.zenlenix.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 验证码实体
 */
public class VerifyEntity implements BaseEntity {
    public String phone;
    public String token;//verify_token
    public String verify;//phone_verify
    public String sysnType;
    public String type;
    /**
     * Starts at "0" so a request without an invite code still sends a value.
     */
    public String invite = "0";//邀请码，"0"为无
    public String image;//图片验证码地址

    @Override
    public void fromJson(String jsonValue) throws JSONException {
        if (!TextUtils.isEmpty(jsonValue)) {
            JSONObject jsonObject = new JSONObject(jsonValue);
            // Missing keys become empty strings through optString, and an empty input leaves both
            // fields null.
            image = jsonObject.optString("img");
            token = jsonObject.optString("verify_token");
        }
    }
}
