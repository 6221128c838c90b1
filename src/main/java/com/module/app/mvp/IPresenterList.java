/*
 * Presenter contract for paged lists: pull-to-refresh and load-more, each with request parameters.
 */
package com.module.app.mvp;

public interface IPresenterList {

    /**
     * 下拉刷新
     */
    void onRefresh(String... params);

    /**
     * 加载更多
     */
    void onLoad(String... params);

}
