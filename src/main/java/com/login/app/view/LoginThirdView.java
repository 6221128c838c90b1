/*
 * View contract paired with LoginThirdPresenter, adding nothing beyond what IView declares.
 */
package com.login.app.view;

import com.login.app.presenter.LoginThirdPresenter;
import com.module.app.mvp.IView;

public interface LoginThirdView extends IView<LoginThirdPresenter> {

}
