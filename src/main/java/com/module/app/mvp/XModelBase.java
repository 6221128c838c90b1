/*
 * Base for single-request models: subclasses issue the request in loadData with the shared
 * handler, name it with getTag for cancelling, and supply an empty entity in dealWithData. The
 * handler turns each reply into one listener call: onSuccess with the filled entity, onFailure, or
 * onError with text.
 */
package com.module.app.mvp;

import android.text.TextUtils;

import com.module.app.AppManager;
import com.module.app.R;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.ApiHttpClient;
import com.module.app.data.net.RequestHandler;
import com.module.app.data.net.entity.HttpResponse;
import com.module.app.toast.Notification;

import org.json.JSONException;

public abstract class XModelBase implements IModel.Model {

    protected long mTimestamp = 0;
    /**
     * Set by each onLoadData, so replies go to the most recent listener; nothing is reported while
     * it is null.
     */
    protected IModel.OnDataChangeListener mListener;
    protected RequestHandler mHandler = new RequestHandler() {
        @Override
        public void onSucceed(HttpResponse result) {
            if (null != mListener) {
                String data = result.data;
                if (TextUtils.isEmpty(data)) {
                    mListener.onError(AppManager.getString(R.string.str_app_no_result));
                } else {
                    // Stored before parsing, so it is kept even when the JSON below fails.
                    mTimestamp = result.paginated.stamp;
                    try {
                        // dealWithData may return null; then onSuccess receives null and nothing
                        // is parsed.
                        BaseEntity entity = dealWithData(data);
                        if (null != entity) {
                            entity.fromJson(data);
                        }
                        mListener.onSuccess(entity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Notification.showToastMsg(R.string.str_app_json_error);
                        mListener.onError(AppManager.getString(R.string.str_app_json_error));
                    }
                }
            }
        }

        @Override
        public void onFailure() {
            super.onFailure();
            if (null != mListener) {
                mListener.onFailure();
            }
        }

        @Override
        public void onError(HttpResponse result) {
            if (null != mListener) {
                int code = result.status.errorCode;
                // Error text first, then the numeric code as a string, e.g. ("bad token", "401").
                mListener.onError(result.status.errorDesc, String.valueOf(code));
            }
        }
    };

    @Override
    public void onLoadData(IModel.OnDataChangeListener listener, String... params) {
        mListener = listener;
        loadData(mHandler, params);
    }

    @Override
    public void cancelRequest() {
        // An empty or null tag cancels nothing.
        String tag = getTag();
        if (!TextUtils.isEmpty(tag)) {
            ApiHttpClient.cancelRequestByTag(tag);
        }
    }

    protected abstract String getTag();

    protected abstract void loadData(RequestHandler handler, String... params);

    protected abstract BaseEntity dealWithData(String data) throws JSONException;

}
