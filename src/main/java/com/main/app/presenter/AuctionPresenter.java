/*
 * Presenter for a paged list of the user's auctions. It passes the first string argument from the
 * view to the model for both refresh and load-more, and sends results to the view only while it is
 * attached. An empty refresh result is shown as the no-data state, and errors and failures both
 * show the load-failure view.
 */
package com.main.app.presenter;

import com.main.app.model.AuctionMineModel;
import com.main.app.model.entity.AuctionMineEntity;
import com.main.app.view.AuctionView;
import com.module.app.mvp.IModelList;
import com.module.app.mvp.IPresenterList;
import com.module.app.mvp.XPresenterBase;

import java.util.ArrayList;

public class AuctionPresenter extends XPresenterBase<AuctionView> implements IPresenterList {

    // model层
    private AuctionMineModel mModel;

    @Override
    public void attachV(AuctionView view) {
        super.attachV(view);
        mModel = new AuctionMineModel();
    }

    @Override
    public void onRefresh(String... params) {
        // Only params[0] is used; calling with no arguments throws ArrayIndexOutOfBoundsException.
        mModel.onRefreshData(mOnListDataChange, params[0]);
    }

    @Override
    public void onLoad(String... params) {
        // Load-more results are appended through showLoadData, and the model reports the end
        // through onNoMore.
        mModel.onLoadData(mOnListDataChange, params[0]);
    }

    private IModelList.OnListDataChangeListener<AuctionMineEntity> mOnListDataChange = new IModelList.OnListDataChangeListener<AuctionMineEntity>() {
        @Override
        public void onRefresh(ArrayList<AuctionMineEntity> result) {
            if(!isDetach) {
                // An empty first page is shown as no data rather than as an empty list.
                if (result.size() > 0) {
                    getView().showRefreshData(result);
                } else {
                    getView().showNoData();
                }
            }
        }

        @Override
        public void onLoad(ArrayList<AuctionMineEntity> result) {
            if(!isDetach) {
                getView().showLoadData(result);
            }
        }

        @Override
        public void onNoMore() {
            if(!isDetach) {
                getView().showNoMoreData();
            }
        }

        @Override
        public void onNoData() {
            if(!isDetach) {
                getView().showNoData();
            }
        }

        @Override
        public void onError(String... params) {
            if(!isDetach) {
                getView().showLoadFailure();
            }
        }

        @Override
        public void onFailure() {
            if(!isDetach) {
                getView().showLoadFailure();
            }
        }
    };
}
