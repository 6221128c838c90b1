/*
 * Presenter for a paged list of auction deals. It forwards refresh and load-more to the model with
 * no arguments and sends the results to the view while attached. The no-data view appears only
 * when a refresh returns an empty list, because the onNoData callback does nothing. Errors and
 * failures both show the load-failure view.
 */
package com.main.app.presenter;

import com.main.app.model.AuctionDealModel;
import com.main.app.model.entity.AuctionDealEntity;
import com.main.app.view.DealView;
import com.module.app.mvp.IModelList;
import com.module.app.mvp.XPresenterBase;

import java.util.ArrayList;

public class DealPresenter extends XPresenterBase<DealView> {

    // model层
    private AuctionDealModel mModel;

    @Override
    public void attachV(DealView view) {
        super.attachV(view);
        mModel = new AuctionDealModel();
    }

    public void onRefresh() {
        mModel.onRefreshData(mOnListDataChange);
    }

    public void onLoad() {
        mModel.onLoadData(mOnListDataChange);
    }

    private IModelList.OnListDataChangeListener<AuctionDealEntity> mOnListDataChange = new IModelList.OnListDataChangeListener<AuctionDealEntity>() {
        @Override
        public void onRefresh(ArrayList<AuctionDealEntity> result) {
            if(!isDetach) {
                // An empty refresh result is the only path that reaches showNoData here.
                if (result.size() > 0) {
                    getView().showRefreshData(result);
                } else {
                    getView().showNoData();
                }
            }
        }

        @Override
        public void onLoad(ArrayList<AuctionDealEntity> result) {
            if(!isDetach) {
                // Pages after the first are appended by the view through showLoadData.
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
