/*
 * Fetches the app configuration without params and parses the whole response body into a
 * ConfigEntity.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.main.app.model.entity.ConfigEntity;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelBase;

import org.json.JSONException;

public class SplashModel extends XModelBase {

    @Override
    protected String getTag() {
        return SplashModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler request, String... param) {
        // Params are ignored; only the tag goes with the request.
        ApiRequest.appConfig(request, getTag());
    }

    @Override
    protected BaseEntity dealWithData(String json) throws JSONException {
        ConfigEntity entity = new ConfigEntity();
        // The entity parses the whole body directly, with no unwrapping step here.
        entity.fromJson(json);
        return entity;
    }
}
