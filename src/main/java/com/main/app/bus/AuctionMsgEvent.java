/*
 * Bus event that carries one AuctionMsgEntity and hands it back as its tag.
 */
package com.main.app.bus;

import com.main.app.model.entity.AuctionMsgEntity;
import com.module.app.event.IBus;

/**
 * desc   : 竞拍消息事件
 */

public class AuctionMsgEvent implements IBus.IEvent<AuctionMsgEntity>{

    /**
     * Held by reference, so getTag returns the very object the sender passed, null included.
     */
    private AuctionMsgEntity mEntity;

    public AuctionMsgEvent(AuctionMsgEntity entity){
        mEntity = entity;
    }

    @Override
    public AuctionMsgEntity getTag() {
        return mEntity;
    }
}
