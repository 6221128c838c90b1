/*
 * Paged goods list model whose response also carries slider and menu lists. dealWithData returns
 * the goods and keeps the other two lists in fields that getSlider and getMenu expose. Those
 * getters return null until a response has been parsed, and after that they reflect the most
 * recent response.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.main.app.model.entity.AuctionEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelListBase;

import java.util.ArrayList;

import org.json.JSONException;

public class AuctionModel extends XModelListBase<AuctionEntity.AuctionGoods> {

    private ArrayList<AuctionEntity.AuctionMenu> mlist_slider;
    private ArrayList<AuctionEntity.AuctionMenu> mlist_menu;

    @Override
    protected String getTag() {
        return AuctionModel.class.getSimpleName();
    }

    @Override
    protected void loadData(int page, RequestHandler request, String... param) {
        // Only param[0] is sent, in the third position; every other filter is null.
        ApiRequest.getAuctionList(null, null, param[0], null, null, page, request, getTag());
    }

    @Override
    protected ArrayList<AuctionEntity.AuctionGoods> dealWithData(String json) throws JSONException {
        AuctionEntity entity = new AuctionEntity();
        entity.fromJson(json);
        // Overwritten on each parse, so after page 2 loads, the slider and menu come from page 2's
        // response.
        mlist_slider = entity.mlist_slider;
        mlist_menu = entity.mlist_menu;
        return entity.mlist_goods;
    }

    public ArrayList<AuctionEntity.AuctionMenu> getSlider() {
        return mlist_slider;
    }

    public ArrayList<AuctionEntity.AuctionMenu> getMenu() {
        return mlist_menu;
    }
}
