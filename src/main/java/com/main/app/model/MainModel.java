/*
 * Calls the user refresh API without params and parses the whole response body into a UserEntity.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.zenlenix.app.model.entity.UserEntity;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelBase;

import org.json.JSONException;

public class MainModel extends XModelBase {

    @Override
    protected String getTag() {
        return MainModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler request, String... param) {
        // Any params passed in are ignored, and only the tag goes with the request.
        ApiRequest.userRefresh(request, getTag());
    }

    @Override
    protected BaseEntity dealWithData(String json) throws JSONException {
        UserEntity entity = new UserEntity();
        // The entity parses the whole body directly, with no unwrapping step here.
        entity.fromJson(json);
        return entity;
    }
}
