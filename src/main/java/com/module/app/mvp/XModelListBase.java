/*
 * Base for paged list models: refresh restarts at page 1, load-more asks for the next page while
 * the last reply reported more, and subclasses fetch a page in loadData and parse items in
 * dealWithData. Two flags keep a refresh or a load-more from being started again while it runs,
 * and failures roll mPage back so the same page is asked for again.
 */
package com.module.app.mvp;

import android.text.TextUtils;

import com.module.app.R;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.ApiHttpClient;
import com.module.app.data.net.RequestHandler;
import com.module.app.data.net.entity.HttpResponse;
import com.module.app.toast.Notification;

import java.util.ArrayList;

import org.json.JSONException;

public abstract class XModelListBase<T extends BaseEntity> implements IModelList.Model<T> {

    /**
     * The last reply's more value; it is 0 before any reply, so load-more reports no more until a
     * page has arrived.
     */
    private int mMore = 0;
    private int mPage = 1;
    // The page shown before a refresh; a failed refresh gives it back.
    private int mShownPage = 1;
    private boolean isRefresh = false;
    private boolean isLoading = false;
    protected long mTimestamp = 0;//时间戳
    protected IModelList.OnListDataChangeListener<T> mListener;

    private RequestHandler mHandler = new RequestHandler() {
        @Override
        public void onSucceed(HttpResponse result) {
            if (null != mListener) {
                String data = result.data;
                if (TextUtils.isEmpty(data)) {
                    // Empty data resets the flags without touching mPage or mMore.
                    mListener.onNoData();
                    isRefresh = false;
                    isLoading = false;
                } else {
                    mTimestamp = result.paginated.stamp;
                    try {
                        ArrayList<T> list = dealWithData(data);
                        mMore = result.paginated.more;
                        if (isRefresh) {
                            mListener.onRefresh(list);
                            // An empty refreshed list gets no onNoMore, while a load-more always
                            // gets it when more is 0.
                            if (0 == mMore && list.size() > 0) {
                                mListener.onNoMore();
                            }
                        } else {
                            mListener.onLoad(list);
                            if (0 == mMore) {
                                mListener.onNoMore();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Notification.showToastMsg(R.string.str_app_json_error);
                        mListener.onFailure();
                        // Bad JSON counts as a failure: with pages 1 to 3 shown, a refresh that
                        // fails here sets mPage from 1 back to 3.
                        mPage = isRefresh ? mShownPage : mPage - 1;
                    }
                    isRefresh = false;
                    isLoading = false;
                }
            }
        }

        @Override
        public void onFailure() {
            super.onFailure();
            if (null != mListener) {
                mListener.onFailure();
            }
            // Rolls the page back so the next load asks for the same page again: failing page 3
            // returns mPage to 2. A failed refresh returns it to the page shown before.
            mPage = isRefresh ? mShownPage : mPage - 1;
            isRefresh = false;
            isLoading = false;
        }

        @Override
        public void onError(HttpResponse result) {
            if (null != mListener) {
                mListener.onError(result.status.errorDesc);
            }
            // Only the error text reaches the listener here, not the code.
            mPage = isRefresh ? mShownPage : mPage - 1;
            isRefresh = false;
            isLoading = false;
        }
    };

    @Override
    public void onRefreshData(IModelList.OnListDataChangeListener<T> listener, String... params) {
        if (!isRefresh) {
            // Remembered so a failed refresh can restore it; while a refresh runs, this whole call
            // is a no-op.
            mShownPage = mPage;
            mPage = 1;
            isRefresh = true;
            // Clearing isLoading lets a load-more call be accepted while the refresh runs, though
            // it is answered with onNoMore until the refresh ends.
            isLoading = false;
            mListener = listener;
            loadData(mPage, mHandler, params);
        }
    }

    @Override
    public void onLoadData(IModelList.OnListDataChangeListener<T> listener, String... params) {
        if (!isLoading) {
            isLoading = true;
            mListener = listener;
            // Only asks for the next page when the last reply reported more pages and no refresh
            // runs: a running refresh's reply replaces the list with page 1.
            if (mMore > 0 && !isRefresh) {
                mPage++;
                loadData(mPage, mHandler, params);
            } else {
                // No request is made; only onNoMore is sent.
                listener.onNoMore();
            }
        }
    }

    @Override
    public void cancelRequest() {
        String tag = getTag();
        if (!TextUtils.isEmpty(tag)) {
            ApiHttpClient.cancelRequestByTag(tag);
        }
        // Both flags are cleared so the next refresh or load-more call is accepted.
        isRefresh = false;
        isLoading = false;
    }

    protected abstract String getTag();

    protected abstract void loadData(int page, RequestHandler handler, String... params);

    protected abstract ArrayList<T> dealWithData(String data) throws JSONException;

}
