/*
 * Parses a server reply envelope from JSON: data stays a raw string for callers to parse, while
 * the status and paging parts are passed as text to Status and Paginated, which fill themselves.
 */
package com.module.app.data.net.entity;

import android.text.TextUtils;

import com.module.app.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse implements BaseEntity {

    public String data;
    public Status status;
    public Paginated paginated;
    public String server_time;
    public String login_tips_box;

    @Override
    public void fromJson(String json) throws JSONException {
        // Null or empty input leaves every field as it was.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jb = new JSONObject(json);
            data = jb.optString("data");
            String status_string = jb.optString("status");
            status = new Status();
            status.fromJson(status_string);

            String paginated_string = jb.optString("paginated");
            paginated = new Paginated();
            paginated.fromJson(paginated_string);

            server_time = jb.optString("server_time");
            login_tips_box = jb.optString("login_tips_box");
        }
    }

}
