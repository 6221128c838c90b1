/*
 * Model for a login call that takes three string parameters. The XModelBase hooks supply the tag
 * each request is filed under, issue the request, and parse the response text into a UserEntity.
 */
package com.login.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.zenlenix.app.model.entity.UserEntity;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelBase;

import org.json.JSONException;

public class LoginModel extends XModelBase {
    @Override
    protected String getTag() {
        return LoginModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler handler, String... params) {
        // Needs at least three params; with fewer, an ArrayIndexOutOfBoundsException is thrown
        // before any request is made.
        ApiRequest.userLogin(params[0], params[1], params[2], handler, getTag());
    }

    @Override
    protected BaseEntity dealWithData(String data) throws JSONException {
        UserEntity _response = new UserEntity();
        _response.fromJson(data);
        return _response;
    }
}
