package com.main.app.view;

import com.main.app.presenter.SplashPresenter;
import com.module.app.mvp.IView;

/**
 * 对外界面接口：闪屏
 */
public interface SplashView extends IView<SplashPresenter> {

    // 显示闪屏图片
    void showSplash(int imagesId);
}
