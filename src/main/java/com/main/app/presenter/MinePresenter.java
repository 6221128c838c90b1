/*
 * Shows either the logged-in user's details or the logged-out state on each resume, reading the
 * current user from UserEntity.
 */
package com.main.app.presenter;

import com.zenlenix.app.model.entity.UserEntity;
import com.main.app.view.MineView;
import com.module.app.mvp.XPresenterBase;

/**
 * MinePresenter
 *
 */

public class MinePresenter extends XPresenterBase<MineView> {

    public void onResume() {
        if (UserEntity.isLogin()) {
            getView().showLogin((UserEntity) UserEntity.getCurUser());
        } else {
            getView().showLoginOut();
        }
    }
}
