package com.main.app.view;

import android.content.Intent;

import com.main.app.presenter.PersonPresenter;
import com.module.app.mvp.IView;

/**
 * 对外界面接口：个人资料
 */
public interface PersonView extends IView<PersonPresenter> {
    /**
     * 功能描述：显示个人信息
     */
     void showPersonInfo(String nickname, String userid, String phone);

    /**
     * 功能描述：显示个人头像
     */
     void showPersonAvatar(String avatar);

    /**
     * 功能描述：启动页面并等待返回结果
     */
    void startIntentActivityForResult(Intent intent, int requestCode);
}
