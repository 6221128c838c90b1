package com.main.app.view;

import com.main.app.presenter.SetPresenter;
import com.module.app.mvp.IView;

/**
 * 对外界面接口：设置
 */
public interface SetView extends IView<SetPresenter> {
    /**
     * 功能描述：显示缓存大小
     */
    void showCache(String size);

    /**
     * 功能描述：清除本地缓存
     */
    void clearCache();

    /**
     * 功能描述：隐藏退出
     */
    void hideExit();

     /**
     * 功能描述：是否登录显示退出
     */
    void showExit();

    /**
     *功能描述：评分
     */
    void onScore();
}
