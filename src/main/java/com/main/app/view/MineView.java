package com.main.app.view;

import com.zenlenix.app.model.entity.UserEntity;
import com.main.app.presenter.MinePresenter;
import com.module.app.mvp.IView;

/**
 * 对外界面接口：个人中心
 */
public interface MineView extends IView<MinePresenter> {
    /**
     * 功能描述：用户登录成功显示用户信息
     */
    void showLogin(UserEntity user);

    /**
     * 功能描述：显示退出登录状态
     */
    void showLoginOut();

}
