/*
 * View contract for paged lists, adding to IView the states a list can show: refreshed or appended
 * items, no data, no more pages, and a load failure to retry.
 */
package com.module.app.mvp;

import java.util.ArrayList;

public interface IViewList<P extends IPresenter, T> extends IView<P> {

    /**
     * 下啦刷新数据
     *
     * @param list
     */
    void showRefreshData(ArrayList<T> list);

    /**
     * 加载更多数据
     *
     * @param list
     */
    void showLoadData(ArrayList<T> list);

    /**
     * 无更多数据了
     */
    void showNoMoreData();

    /**
     * 无数据
     */
    void showNoData();

    /**
     * 加载失败，网络超时了重新加载
     */
    void showLoadFailure();

}
