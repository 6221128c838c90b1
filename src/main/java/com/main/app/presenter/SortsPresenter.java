/*
 * Loads the category list and the goods of a chosen category, and keeps an auction list up to date
 * by polling. Polling is a loop on a main-thread handler: each refresh result, error or failure
 * schedules the next refresh after mDelayTime. Every schedule first clears the handler, so at most
 * one refresh is pending at a time. The loop starts on a resume after the category list has loaded
 * once. onPause stops it by clearing mIsRefresh and cancelling the request in flight. Result
 * callbacks that touch the view first check isDetach.
 */
package com.main.app.presenter;

import android.os.Handler;
import android.os.Looper;

import com.main.app.model.AuctionRefreshModel;
import com.main.app.model.SortsGoodsModel;
import com.main.app.model.SortsModel;
import com.main.app.model.entity.AuctionEntity;
import com.main.app.model.entity.SortsEntity;
import com.main.app.model.entity.SortsGoodsEntity;
import com.main.app.view.SortsView;
import com.module.app.AppManager;
import com.module.app.mvp.IModelList;
import com.module.app.mvp.XPresenterBase;

import java.util.ArrayList;

public class SortsPresenter extends XPresenterBase<SortsView> {
    private SortsModel mModel;
    private SortsGoodsModel mModel_goods;
    private AuctionRefreshModel mModel_refresh;

    /**
     * Milliseconds between polls; on attach it is replaced by the configured "delaytime" value,
     * which defaults to 500.
     */
    private int mDelayTime = 500;
    /**
     * Stays true until the first category list arrives, and until then onResume does not start
     * polling.
     */
    private boolean mIsFirst = true;
    /**
     * Gate for delayRefresh: it is set on resume and cleared on pause, so a result arriving after
     * onPause does not schedule another poll.
     */
    private boolean mIsRefresh = true;

    @Override
    public void attachV(SortsView view) {
        super.attachV(view);
        mModel = new SortsModel();
        mModel_goods = new SortsGoodsModel();
        mModel_refresh = new AuctionRefreshModel();

        mDelayTime = AppManager.get("delaytime", 500);
    }

    @Override
    public void detachV() {
        super.detachV();
    }

    public void onResume() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        // On the first resume nothing is scheduled. The first poll after a later resume passes
        // false to the model, while follow-up polls from delayRefresh pass true.
        if (!mIsFirst) {
            mIsRefresh = true;
            // Clearing first keeps repeated resumes from leaving two refresh loops running.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefreshList(false);
                }
            }, mDelayTime);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsRefresh = false;
        mModel_refresh.cancelRequest();
    }

    public void onSortsList() {
        mModel.onRefreshData(mOnListDataChange);
    }

    public void onSortsGoodsList(String type) {
        mModel_goods.onRefreshData(mOnListDataChange_goods, type);
    }

    private void onRefreshList(boolean isRefresh) {
        mModel_refresh.setIsRefresh(isRefresh);
        // The ids to refresh are read from the view on every poll, so the polled set follows what
        // the view currently holds.
        mModel_refresh.onRefreshData(mOnListDataChange_refresh, getView().getIds());
    }

    private void delayRefresh() {
        // Example with the default delay: a poll answered at time t is followed by the next
        // request at t + 500 ms. A cleared flag or a null handler ends the loop.
        if (mIsRefresh && mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefreshList(true);
                }
            }, mDelayTime);
        }
    }

    private IModelList.OnListDataChangeListener<SortsEntity> mOnListDataChange = new IModelList.OnListDataChangeListener<SortsEntity>() {
        @Override
        public void onRefresh(ArrayList<SortsEntity> entityList) {
            if (!isDetach) {
                if (mIsFirst) {
                    mIsFirst = false;
                }
                getView().showSortsList(entityList);
            }

        }

        @Override
        public void onLoad(ArrayList<SortsEntity> entityList) {

        }

        @Override
        public void onNoMore() {

        }

        @Override
        public void onNoData() {

        }

        @Override
        public void onError(String... strings) {

        }

        @Override
        public void onFailure() {
            // A failed category load is retried at once, as long as the view reports a network
            // connection.
            if (!isDetach && getView().isNetworkConnected()) {
                mModel.onRefreshData(mOnListDataChange);
            }
        }
    };

    private IModelList.OnListDataChangeListener<SortsGoodsEntity> mOnListDataChange_goods = new IModelList.OnListDataChangeListener<SortsGoodsEntity>() {
        @Override
        public void onRefresh(ArrayList<SortsGoodsEntity> entityList) {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                // An empty list is shown as the no-data state rather than as an empty result.
                if (entityList.size() > 0) {
                    getView().showRefreshData(entityList);
                } else {
                    getView().showNoData();
                }
            }
        }

        @Override
        public void onLoad(ArrayList<SortsGoodsEntity> entityList) {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                getView().showLoadData(entityList);
            }
        }

        @Override
        public void onNoMore() {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                getView().showNoMoreData();
            }
        }

        @Override
        public void onNoData() {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                getView().showNoData();
            }
        }

        @Override
        public void onError(String... strings) {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                getView().showLoadFailure();
            }
        }

        @Override
        public void onFailure() {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                getView().showLoadFailure();
            }
        }
    };

    private IModelList.OnListDataChangeListener<AuctionEntity.AuctionGoods> mOnListDataChange_refresh = new IModelList.OnListDataChangeListener<AuctionEntity.AuctionGoods>() {

        @Override
        public void onRefresh(ArrayList<AuctionEntity.AuctionGoods> entityList) {
            if (!isDetach) {
                getView().showRefreshList(entityList);

                delayRefresh();
            }
        }

        @Override
        public void onLoad(ArrayList<AuctionEntity.AuctionGoods> entityList) {

        }

        @Override
        public void onNoMore() {

        }

        // No data does not call delayRefresh, so the polling loop stops here until the next
        // resume.
        @Override
        public void onNoData() {
        }

        @Override
        public void onError(String... strings) {
            delayRefresh();
        }

        @Override
        public void onFailure() {
            delayRefresh();
        }
    };
}
