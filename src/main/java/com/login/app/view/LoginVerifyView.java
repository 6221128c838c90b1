/*
 * View contract for LoginVerifyPresenter that receives formatted timer updates through onTimer and
 * a separate notice through onTimerEnd.
 */
package com.login.app.view;

import com.login.app.presenter.LoginVerifyPresenter;
import com.module.app.mvp.IView;

public interface LoginVerifyView extends IView<LoginVerifyPresenter> {

    void onTimer(String format);

    void onTimerEnd();
}
