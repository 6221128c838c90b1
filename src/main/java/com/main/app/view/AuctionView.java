package com.main.app.view;

import com.main.app.model.entity.AuctionMineEntity;
import com.main.app.presenter.AuctionPresenter;
import com.module.app.mvp.IViewList;

/**
 * 对外界面接口：我的竞拍
 */
public interface AuctionView extends IViewList<AuctionPresenter, AuctionMineEntity> {

}
