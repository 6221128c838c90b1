package com.main.app.view;

import com.main.app.model.entity.AuctionDealEntity;
import com.main.app.presenter.DealPresenter;
import com.module.app.mvp.IViewList;

/**
 * 对外界面接口：成交记录
 */
public interface DealView extends IViewList<DealPresenter, AuctionDealEntity> {

}
