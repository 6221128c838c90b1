package com.login.app.presenter;

import com.login.app.view.LoginThirdView;
import com.module.app.base.BaseEntity;
import com.module.app.mvp.XPresenterBase;

/**
 * Presenter bound to LoginThirdView through XPresenterBase.
 */
public class LoginThirdPresenter extends XPresenterBase<LoginThirdView> {

    public void setThirdEntity(BaseEntity entity) {
    }

    public void onSendVerify(String phone, String inviteCode) {

    }

}
