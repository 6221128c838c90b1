package com.main.app.view;

import android.content.Intent;

import com.main.app.presenter.EditNicknamePresenter;
import com.module.app.mvp.IView;

/**
 * 对外界面接口：修改昵称
 */
public interface EditNicknameView extends IView<EditNicknamePresenter> {
    /**
     * 功能描述：设置返回值
     */
    void setResultData(int resultCode, Intent intent);
}
