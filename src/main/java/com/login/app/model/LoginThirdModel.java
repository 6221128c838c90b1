/*
 * Model for third-party login. The whole params array goes to ApiRequest.userSynLogin unchanged,
 * and the reply is parsed into a UserEntity.
 */
package com.login.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.zenlenix.app.model.entity.UserEntity;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelBase;

import org.json.JSONException;

public class LoginThirdModel extends XModelBase {
    @Override
    protected String getTag() {
        return LoginThirdModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler handler, String... params) {
        // No index is read here, so the order LoginPresenter passes (openid, access_token, type,
        // unionid, nickname, avatar) is exactly what the request receives.
        ApiRequest.userSynLogin(handler, getTag(), params);
    }

    @Override
    protected BaseEntity dealWithData(String data) throws JSONException {
        UserEntity _response = new UserEntity();
        _response.fromJson(data);
        return _response;
    }
}
