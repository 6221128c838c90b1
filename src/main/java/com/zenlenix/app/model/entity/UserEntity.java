/*
 * Extends the base user with contact, avatar, three balance values and two flag strings, and
 * parses them all from the same JSON object after the base class has parsed that input.
 */
package com.zenlenix.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseUserEntitiy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 实体
 */
public class UserEntity extends BaseUserEntitiy {
    public static final String USER_MONEY_ZERO = "0";
    public String mobile;
    public String avatar128;
    /**
     * Balances are "0" only until fromJson parses non-empty input; after that, a key that is
     * absent gives an empty string from optString.
     */
    public String pmoney = USER_MONEY_ZERO;
    public String zmoney = USER_MONEY_ZERO;
    public String gmoney = USER_MONEY_ZERO;
    public String is_winner;
    public String is_show_fail_sun;

    @Override
    public void fromJson(String jsonValue) throws JSONException {
        super.fromJson(jsonValue);
        if (!TextUtils.isEmpty(jsonValue)) {
            JSONObject jsonObject = new JSONObject(jsonValue);
            uid = jsonObject.optString("uid");
            sid = jsonObject.optString("sid");
            // The JSON nickname fills the inherited username, and avatar fills avatar128.
            username = jsonObject.optString("nickname");
            avatar128 = jsonObject.optString("avatar");
            pmoney = jsonObject.optString("pmoney");
            zmoney = jsonObject.optString("zmoney");
            gmoney = jsonObject.optString("gmoney");
            mobile = jsonObject.optString("mobile");
            is_winner = jsonObject.optString("is_winner");
            is_show_fail_sun = jsonObject.optString("is_show_fail_sun");
        }
    }
}
