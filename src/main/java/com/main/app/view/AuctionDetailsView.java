package com.main.app.view;

import com.main.app.model.entity.AuctionDetailsEntity;
import com.main.app.presenter.AuctionDetailsPresenter;
import com.module.app.base.BaseEntity;
import com.module.app.mvp.IViewList;

import java.util.ArrayList;

/**
 * 对外界面接口：拍品详情
 */
public interface AuctionDetailsView extends IViewList<AuctionDetailsPresenter, BaseEntity> {
    /**
     * 功能描述：显示幻灯片
     */
    void showSlider(ArrayList<String> images);

    /**
     * 功能描述：顶部滚动通知
     */
    void showTopline(String avatar, String nickname, String price, String goods);

    /**
     * 功能描述：隐藏顶部滚动通知条
     */
    void hideTopline();

    /**
     * 功能描述：今天起开始拍卖
     */
    void showAuctionStart(String price);

    /**
     * 功能描述：拍卖进行中
     */
    void showAuctionIng(String deplete, String total);

    /**
     * 功能描述：显示拍卖信息
     */
    void showAuction(String...auction);

    /**
     * 功能描述：显示竞拍时间规则
     */
    void showAuctionRule(String rule);

    /**
     * 功能描述：显示竞拍记录信息
     */
    void showRecord(ArrayList<AuctionDetailsEntity.OfferRecordEntity> records);

    /**
     * 功能描述：拍卖结束
     */
    void showAuctionEnd(String...strings);

    /**
     * 功能描述：拍卖成功，显示中奖信息
     */
    void showAuctionWinner(String...strings);

    /**
     * 功能描述：获取参拍次数
     */
    String getAuctionCount();

    /**
     * 功能描述：查看拍品详情数据
     */
    void showContent(AuctionDetailsEntity content);

}
