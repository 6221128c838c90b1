/*
 * Parses paging data from a JSON string into a flag int and a long stamp. An empty or null string
 * leaves both fields at zero.
 */
package com.module.app.data.net.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Paginated implements BaseEntity {

    public int more;
    public long stamp;

    @Override
    public void fromJson(String json) throws JSONException {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jb = new JSONObject(json);
            // optInt and optLong return 0 when the key is missing, so a reply without paging data
            // reads as no more pages.
            more = jb.optInt("more");
            stamp = jb.optLong("stamp");
        }
    }
}
