/*
 * Model for account-and-password login. loadData sends the request under the class name as tag,
 * and dealWithData turns the response text into a UserEntity, letting a JSONException propagate to
 * the caller.
 */
package com.login.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.zenlenix.app.model.entity.UserEntity;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelBase;

import org.json.JSONException;

public class LoginPasswordModel extends XModelBase {

    @Override
    protected String getTag() {
        return LoginPasswordModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler handler, String... params) {
        // params[0] is the account and params[1] the password, the order in which
        // LoginPresenter.userLogin passes them.
        ApiRequest.userPasswordLogin(params[0], params[1], handler, getTag());
    }

    @Override
    protected BaseEntity dealWithData(String data) throws JSONException {
        UserEntity _response = new UserEntity();
        _response.fromJson(data);
        return _response;
    }
}
