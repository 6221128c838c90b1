/*
 * View contract paired with LoginPresenter, adding nothing beyond what IView declares.
 */
package com.login.app.view;

import com.login.app.presenter.LoginPresenter;
import com.module.app.mvp.IView;

public interface LoginView extends IView<LoginPresenter> {

}
