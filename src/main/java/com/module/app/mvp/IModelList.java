/*
 * Contract for a paged list model: onRefreshData reloads from the start, onLoadData fetches the
 * next page, and the listener hears new items, empty results, the end of paging, failures or error
 * text.
 */
package com.module.app.mvp;

import java.util.ArrayList;

public interface IModelList {

    interface OnListDataChangeListener<T> {

        void onRefresh(ArrayList<T> list);

        void onLoad(ArrayList<T> list);

        void onNoData();

        void onNoMore();

        void onFailure();

        void onError(String... tips);

    }

    interface Model<T> {
        /**
         * 刷新
         *
         * @param listener
         * @param params
         */
        void onRefreshData(OnListDataChangeListener<T> listener, String... params);

        /**
         * 加载更多
         *
         * @param listener
         * @param params
         */
        void onLoadData(OnListDataChangeListener<T> listener, String... params);


        /**
         * 取消请求
         */
        void cancelRequest();
    }

}
