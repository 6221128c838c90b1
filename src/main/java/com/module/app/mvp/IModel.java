/*
 * Contract for a single-request model: onLoadData starts a request and reports a parsed entity, a
 * failure, or error text through the listener; cancelRequest stops it.
 */
package com.module.app.mvp;

import com.module.app.base.BaseEntity;

public interface IModel {

    interface OnDataChangeListener {

        void onSuccess(BaseEntity entity);

        void onFailure();

        void onError(String... tips);

    }

    interface Model {

        /**
         * 加载数据
         *
         * @param listener 接口
         * @param params   其他参数
         */
        void onLoadData(OnDataChangeListener listener, String... params);

        /**
         * 取消请求
         */
        void cancelRequest();
    }

}
