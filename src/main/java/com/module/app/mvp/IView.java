package com.module.app.mvp;

import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Screen contract; P is the presenter type that newPresenter returns.
 */
public interface IView<P> {


    /**
     * 绑定布局
     *
     * @return
     */
    int getLayoutId();


    /**
     * 初始化ui
     *
     * @param view v
     */
    void bindUI(View view);


    /**
     * 绑定事件
     */
    void bindEvent();


    /**
     * 设置监听事件
     */
    void setListener();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 是否使用EventBus
     *
     * @return
     */
    boolean useEventBus();

    /**
     * 创建Presenter
     *
     * @return
     */
    P newPresenter();

    /**
     * 结束页面
     */
    void onFinish();

    /**
     * 判断网络状态
     * @return
     */
    boolean isNetworkConnected();


    /**
     * 获取视图代理类
     *
     * @return
     */
    VDelegate getVDelegate();

    /**
     * 获取RxPermissions
     *
     * @return
     */
    RxPermissions getRxPermissions();


}
