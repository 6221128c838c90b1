package com.main.app.view;

import com.main.app.model.entity.SunEntity;
import com.main.app.presenter.MySunPresenter;
import com.module.app.mvp.IViewList;

/**
 * 对外界面接口：我的小红花
 */
public interface MySunView extends IViewList<MySunPresenter, SunEntity> {

}
