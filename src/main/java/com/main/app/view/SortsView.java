package com.main.app.view;

import com.main.app.model.entity.AuctionEntity;
import com.main.app.model.entity.SortsEntity;
import com.main.app.model.entity.SortsGoodsEntity;
import com.main.app.presenter.SortsPresenter;
import com.module.app.mvp.IViewList;

import java.util.ArrayList;

/**
 * 对外界面接口：分类
 */
public interface SortsView extends IViewList<SortsPresenter, SortsGoodsEntity> {

    /**
     * 功能描述：加载左侧菜单
     */
    void showSortsList(ArrayList<SortsEntity> menu);

    /**
     * 功能描述：刷新商品列表
     */
    void showRefreshList(ArrayList<AuctionEntity.AuctionGoods> list);

    /**
     * 功能描述：获取分类类型id
     */
    String getIds();
}
