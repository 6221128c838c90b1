/*
 * Asks the session endpoint for the current user's info and parses the reply into a UserEntity.
 * The values array is ignored, because ApiRequest.userSlogin takes uid and sid from the stored
 * current user.
 */
package com.zenlenix.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.zenlenix.app.model.entity.UserEntity;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelBase;

import org.json.JSONException;

public class SloginModel extends XModelBase {



    @Override
    protected String getTag() {
        return SloginModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler handler, String... values) {
        // Unlike PayModel, this passes the caller's handler through unchanged.
        ApiRequest.userSlogin(handler,getTag());
    }

    @Override
    protected BaseEntity dealWithData(String data) throws JSONException {
        UserEntity entity = new UserEntity();
        entity.fromJson(data);
        return entity;
    }
}
