package com.module.app.mvp;

public interface IPresenter<V> {

    /***
     * 绑定view
     * @param v
     */
    void attachV(V v);

    /***
     * 解绑view
     */
    void detachV();

    /**
     * 暂停
     */
    void onPause();

}
