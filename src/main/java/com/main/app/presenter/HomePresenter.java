/*
 * Drives the home screen: a paged goods list for the selected tab, plus a repeating poll that
 * refreshes live data for the items on screen. onRefresh and onLoad go through mModel and report
 * to mOnListDataChange. A refresh that returns items starts the poll through onRefreshList, and
 * each poll result or poll error re-arms it through delayRefresh after mDelayTime milliseconds.
 * mIsRefresh gates that re-arming: onPause clears it and cancels the poll request, and onResume
 * sets it and schedules a new poll, but only once the first list refresh has cleared mIsFirst.
 * attachV must run before any other call, since it creates both models.
 */
package com.main.app.presenter;

import android.os.Handler;
import android.os.Looper;

import com.main.app.model.AuctionModel;
import com.main.app.model.AuctionRefreshModel;
import com.main.app.model.entity.AuctionEntity;
import com.main.app.view.HomeView;
import com.module.app.AppManager;
import com.module.app.mvp.IModelList;
import com.module.app.mvp.XPresenterBase;

import java.util.ArrayList;

/**
 * HomePresenter
 *
 */

public class HomePresenter extends XPresenterBase<HomeView> {

    /**
     * Loads the paged list for mTabType; after the first refresh it also supplies the slider and
     * menu data.
     */
    private AuctionModel mModel;
    /**
     * Polls live data for the ids currently shown; its request is cancelled in onPause.
     */
    private AuctionRefreshModel mModel_refresh;

    /**
     * Tab key passed to every list request; setTabType only ever stores "0" or "1".
     */
    private String mTabType = "0";
    /**
     * Stays true until the first list refresh arrives; until then onResume schedules no poll.
     */
    private boolean mIsFirst = true;
    /**
     * Gates delayRefresh, so a poll result that lands after onPause does not restart the loop.
     */
    private boolean mIsRefresh = true;
    /**
     * Poll interval in milliseconds, read in attachV from the "delaytime" setting with 500 passed
     * as the default.
     */
    private int mDelayTime = 500;

    @Override
    public void attachV(HomeView homeView) {
        super.attachV(homeView);
        mModel = new AuctionModel();
        mModel_refresh = new AuctionRefreshModel();
        mDelayTime = AppManager.get("delaytime", 500);
    }

    public void onResume() {
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        // 开始刷新
        if (!mIsFirst) {
            mIsRefresh = true;
            // Dropping every pending callback first keeps a single poll scheduled, so repeated
            // resumes do not stack polls.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Passes false, while the polls started from list callbacks and delayRefresh
                    // pass true.
                    onRefreshList(false);
                }
            }, mDelayTime);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停刷新
        mIsRefresh = false;
        // Both steps stop the loop: the flag blocks re-arming, and the in-flight poll request is
        // cancelled.
        mModel_refresh.cancelRequest();
    }

    public void setTabType(int type) {
        // Any nonzero type, negatives included, selects tab "1".
        if (type == 0) {
            mTabType = "0";
        } else {
            mTabType = "1";
        }
    }

    public void onRefresh() {
        mModel.onRefreshData(mOnListDataChange, mTabType);
    }

    public void onLoad() {
        mModel.onLoadData(mOnListDataChange, mTabType);
    }

    /**
     * Polls live data for the ids the view currently shows; results go to
     * mOnListDataChange_refresh.
     */
    private void onRefreshList(boolean isRefresh) {
        mModel_refresh.setIsRefresh(isRefresh);
        // Ids are read from the view at call time, so each poll covers whatever is shown at that
        // moment.
        mModel_refresh.onRefreshData(mOnListDataChange_refresh, getView().getIds());
    }

    private void delayRefresh() {
        // In this class mHandler is only created in onResume; while it is null, no poll is
        // scheduled.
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

    /**
     * 列表数据监听
     */
    private IModelList.OnListDataChangeListener<AuctionEntity.AuctionGoods> mOnListDataChange = new IModelList.OnListDataChangeListener<AuctionEntity.AuctionGoods>() {

        @Override
        public void onRefresh(ArrayList<AuctionEntity.AuctionGoods> dataList) {
            if (!isDetach) {
                // The slider and menu are shown once, on the first list refresh; later refreshes
                // skip them.
                if (mIsFirst) {
                    mIsFirst = false;
                    getView().showSlider(mModel.getSlider());
                    getView().showMenu(mModel.getMenu());
                }
                if (dataList.size() > 0) {
                    getView().showRefreshData(dataList);
                    // Starts the poll at once, with no delay; from then on delayRefresh keeps it
                    // going.
                    onRefreshList(true);
                } else {
                    // An empty refresh shows the no-data state and starts no poll.
                    getView().showNoData();
                }
            }
        }

        @Override
        public void onLoad(ArrayList<AuctionEntity.AuctionGoods> dataList) {
            if (!isDetach) {
                getView().showLoadData(dataList);
                // Re-arms the poll after a page load, replacing any pending one.
                delayRefresh();
            }
        }

        @Override
        public void onNoData() {

        }

        @Override
        public void onError(String... messages) {
            if (!isDetach) {
                getView().showLoadFailure();
            }
        }

        @Override
        public void onFailure() {
            if (!isDetach) {
                getView().showLoadFailure();
            }
        }

        @Override
        public void onNoMore() {
            if (!isDetach) {
                getView().showNoMoreData();
            }
        }
    };

    /**
     * 列表数据监听
     */
    private IModelList.OnListDataChangeListener<AuctionEntity.AuctionGoods> mOnListDataChange_refresh = new IModelList.OnListDataChangeListener<AuctionEntity.AuctionGoods>() {

        @Override
        public void onRefresh(ArrayList<AuctionEntity.AuctionGoods> dataList) {
            if (!isDetach) {
                getView().showRefreshList(dataList);
                // Each poll result schedules the next poll, which forms the loop that onPause
                // stops.
                delayRefresh();
            }
        }

        @Override
        public void onLoad(ArrayList<AuctionEntity.AuctionGoods> dataList) {

        }

        @Override
        public void onNoData() {

        }

        // A failed poll retries after mDelayTime through the same path a success takes.
        @Override
        public void onError(String... messages) {
            // 重试
            delayRefresh();
        }

        @Override
        public void onFailure() {
            // 重试
            delayRefresh();
        }

        @Override
        public void onNoMore() {

        }
    };

}
