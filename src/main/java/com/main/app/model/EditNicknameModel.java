/*
 * Single-object model that sends a new nickname and parses the response body into a
 * NicknameEntity.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.main.app.model.entity.NicknameEntity;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelBase;

import org.json.JSONException;

public class EditNicknameModel extends XModelBase {

    @Override
    protected String getTag() {
        return EditNicknameModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler request, String... param) {
        // param[0] is the only value sent; an empty params array throws
        // ArrayIndexOutOfBoundsException.
        ApiRequest.editNickname(param[0], request, getTag());
    }

    @Override
    protected BaseEntity dealWithData(String json) throws JSONException {
        NicknameEntity entity = new NicknameEntity();
        entity.fromJson(json);
        return entity;
    }
}
