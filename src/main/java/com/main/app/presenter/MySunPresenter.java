/*
 * Loads a paged list of SunEntity items from one of two sources, chosen by the first argument to
 * onRefresh and onLoad. "0", in any letter case, uses the tab model with the "sunshare" key and an
 * empty second argument; that model delivers BaseEntity lists, which getSunList casts to
 * SunEntity. Any other value uses SunModel directly. Both listeners drive the view the same way: a
 * non-empty refresh shows data, an empty one shows the no-data state, and loads append. attachV
 * must run first to create both models.
 */
package com.main.app.presenter;

import com.main.app.model.AuctionDetailsTabModel;
import com.main.app.model.SunModel;
import com.main.app.model.entity.SunEntity;
import com.main.app.view.MySunView;
import com.module.app.base.BaseEntity;
import com.module.app.mvp.IModelList;
import com.module.app.mvp.IPresenterList;
import com.module.app.mvp.XPresenterBase;

import java.util.ArrayList;

/**
 * MySunPresenter
 *
 */

public class MySunPresenter extends XPresenterBase<MySunView> implements IPresenterList {

    private SunModel mModel;
    private AuctionDetailsTabModel mModel_tab;

    @Override
    public void attachV(MySunView mySunView) {
        super.attachV(mySunView);
        mModel = new SunModel();
        mModel_tab = new AuctionDetailsTabModel();
    }

    @Override
    public void onRefresh(String... values) {
        // values must hold at least one element; "0" selects the tab model, and anything else,
        // such as "1", selects SunModel.
        if ("0".equalsIgnoreCase(values[0])) {
            mModel_tab.onRefreshData(mOnListDataChange_tab, "sunshare", "");
        } else {
            mModel.onRefreshData(mOnListDataChange);
        }
    }

    @Override
    public void onLoad(String... values) {
        if ("0".equalsIgnoreCase(values[0])) {
            mModel_tab.onLoadData(mOnListDataChange_tab, "sunshare", "");
        } else {
            mModel.onLoadData(mOnListDataChange);
        }
    }

    /**
     * 列表数据监听
     */
    private IModelList.OnListDataChangeListener<SunEntity> mOnListDataChange = new IModelList.OnListDataChangeListener<SunEntity>() {

        @Override
        public void onRefresh(ArrayList<SunEntity> dataList) {
            if (!isDetach) {
                // A refresh with no items shows the no-data state instead of an empty list.
                if (dataList.size() > 0) {
                    getView().showRefreshData(dataList);
                } else {
                    getView().showNoData();
                }
            }
        }

        @Override
        public void onLoad(ArrayList<SunEntity> dataList) {
            if (!isDetach) {
                // Loads pass the list on even when it is empty; the end of paging arrives
                // separately, through onNoMore.
                getView().showLoadData(dataList);
            }
        }

        @Override
        public void onNoData() {

        }

        @Override
        public void onError(String... messages) {
            // Errors and failures look the same to the view, since both show the load-failure
            // state.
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
    private IModelList.OnListDataChangeListener<BaseEntity> mOnListDataChange_tab = new IModelList.OnListDataChangeListener<BaseEntity>() {

        @Override
        public void onRefresh(ArrayList<BaseEntity> dataList) {
            if (!isDetach) {
                if (dataList.size() > 0) {
                    // The tab source yields BaseEntity, so the list is converted before it reaches
                    // the view, which takes SunEntity lists.
                    getView().showRefreshData(getSunList(dataList));
                } else {
                    getView().showNoData();
                }
            }
        }

        @Override
        public void onLoad(ArrayList<BaseEntity> dataList) {
            if (!isDetach) {
                getView().showLoadData(getSunList(dataList));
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
     * Copies the elements in order into a new list, casting each to SunEntity; an element of any
     * other type throws ClassCastException.
     */
    private ArrayList<SunEntity> getSunList(ArrayList<BaseEntity> dataList) {
        ArrayList<SunEntity> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            list.add((SunEntity) dataList.get(i));
        }
        return list;
    }

}
