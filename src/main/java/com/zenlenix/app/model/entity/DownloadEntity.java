/*
 * Carries app update info (version, change notes, download address, force flag) read from a JSON
 * object string, with every value kept as a string.
 */
package com.zenlenix.app.model.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 实体
 */
public class DownloadEntity implements BaseEntity {
    public String version;//当前版本号
    public String updateContent;//更新内容
    public String upgradeUrl;//更新地址
    public String isForceUpdate;//是否强制更新

    @Override
    public void fromJson(String jsonValue) throws JSONException {
        // Null or empty input is skipped, which leaves all fields null rather than throwing, and a
        // key that is absent yields an empty string.
        if (!TextUtils.isEmpty(jsonValue)) {
            JSONObject jsonObject = new JSONObject(jsonValue);
            version = jsonObject.optString("version");
            updateContent = jsonObject.optString("updateContent");
            upgradeUrl = jsonObject.optString("upgradeUrl");
            isForceUpdate = jsonObject.optString("isForceUpdate");
        }
    }
}
