package com.main.app.view;

import com.main.app.model.entity.AuctionEntity;
import com.main.app.presenter.HomePresenter;
import com.module.app.mvp.IViewList;

import java.util.ArrayList;

/**
 * 对外界面接口：首页
 */
public interface HomeView extends IViewList<HomePresenter, AuctionEntity.AuctionGoods> {

    /**
     * 功能描述：显示轮播图片
     */
    void showSlider(ArrayList<AuctionEntity.AuctionMenu> slider);

    /**
     * 功能描述：显示菜单
     */
    void showMenu(ArrayList<AuctionEntity.AuctionMenu> menu);

    /**
     * 功能描述：刷新商品
     */
    void showRefreshList(ArrayList<AuctionEntity.AuctionGoods> list);

    /**
     * 功能描述：获取id
     */
    String getIds();

}
