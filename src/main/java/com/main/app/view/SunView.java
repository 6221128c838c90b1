package com.main.app.view;

import com.main.app.presenter.SunPresenter;
import com.module.app.mvp.IView;

import java.util.ArrayList;

/**
 * 对外界面接口：如何获得小红花
 */
public interface SunView extends IView<SunPresenter> {
    /**
     * 功能描述：显示广告滚动列表
     */
    void showSunImages(ArrayList<String> images);

    /**
     * 功能描述：显示如何获得小红花规则
     */
    void showSunRules(String...rules);

    /**
     * 功能描述：显示获取小红花内容
     */
    void showSunText(String sun);
}
