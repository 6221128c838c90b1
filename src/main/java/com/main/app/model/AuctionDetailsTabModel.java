/*
 * Paged list model for the tabs of an auction's detail page. Each response is a JSON array whose
 * items become SunEntity or AuctionDealEntity, depending on the tab. loadData stores the requested
 * tab in mType and dealWithData reads it, so a response must be parsed before the next tab is
 * loaded.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.main.app.model.entity.AuctionDealEntity;
import com.main.app.model.entity.SunEntity;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.mvp.XModelListBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class AuctionDetailsTabModel extends XModelListBase<BaseEntity> {

    /**
     * Tab keys sent as param[0]; only KEY_DETAILS_SUN selects SunEntity, and every other value,
     * unknown ones too, falls to AuctionDealEntity.
     */
    public static final String KEY_DETAILS_SUN = "sunshare";
    public static final String KEY_DETAILS_DEAL = "jpbefore";

    private String mType = KEY_DETAILS_SUN;

    @Override
    protected String getTag() {
        return AuctionDetailsTabModel.class.getSimpleName();
    }

    @Override
    protected void loadData(int page, RequestHandler request, String... param) {
        // Stored before the request is sent so that dealWithData builds the right entity. param[0]
        // is the tab key and param[1] is passed as the second argument.
        mType = param[0];
        ApiRequest.getAuctionDetailsTabList(param[0], param[1], page, request, getTag());
    }

    @Override
    protected ArrayList<BaseEntity> dealWithData(String json) throws JSONException {
        ArrayList<BaseEntity> list = new ArrayList<>();

        // The body must be a top-level array; an object body throws JSONException.
        JSONArray array = new JSONArray(json);
        for (int i = 0, length = array.length(); i < length; i++) {
            BaseEntity entity;

            // the tab type of the last request decides the entity type
            if (KEY_DETAILS_SUN.equals(mType)) {
                entity = new SunEntity();
            } else {
                entity = new AuctionDealEntity();
            }
            entity.fromJson(array.optString(i));
            list.add(entity);
        }
        return list;
    }
}
