/*
 * Sends a logout request that takes no params and produces no parsed result.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelBase;

import org.json.JSONException;

public class LogoutModel extends XModelBase {

    @Override
    protected String getTag() {
        return LogoutModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler request, String... param) {
        ApiRequest.userLogout(request, getTag());
    }

    @Override
    protected BaseEntity dealWithData(String json) throws JSONException {
        // Returns null for any response body, so callers get no entity from a logout.
        return null;
    }
}
