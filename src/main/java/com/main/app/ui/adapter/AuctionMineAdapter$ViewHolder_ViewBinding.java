/*
 * Fills the view fields of an AuctionMineAdapter.ViewHolder from its item view, and later clears
 * them again. The constructor looks up each child view of source by id and assigns it straight
 * onto the holder. The holder stays in target until unbind() undoes the assignments. unbind() is
 * meant to follow construction exactly once.
 */
package com.main.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;

public class AuctionMineAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. unbind() sets it to null, and that is how a repeated
     * unbind() call is detected.
     */
    private AuctionMineAdapter.ViewHolder target;

    /**
     * Each lookup throws if source lacks the id or the view there is not of the given class. The
     * quoted field name only labels that error, so all thirteen ids must exist in the view passed
     * as source.
     */
    @UiThread
    public AuctionMineAdapter$ViewHolder_ViewBinding(AuctionMineAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_auction_container, "field 'rl_container'", RelativeLayout.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_auction_image, "field 'iv_image'", ImageView.class);
        target.iv_concluded = Utils.findRequiredViewAsType(source, R.id.iv_auction_concluded, "field 'iv_concluded'", ImageView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_auction_time, "field 'tv_time'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_auction_status, "field 'tv_status'", TextView.class);
        target.tv_market = Utils.findRequiredViewAsType(source, R.id.tv_auction_market, "field 'tv_market'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_auction_price, "field 'tv_price'", TextView.class);
        target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_auction_person, "field 'tv_person'", TextView.class);
        target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_auction_rate, "field 'tv_rate'", TextView.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_auction_save, "field 'tv_save'", TextView.class);
        target.tv_order_details = Utils.findRequiredViewAsType(source, R.id.tv_auction_order_details, "field 'tv_order_details'", TextView.class);
        target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_auction_buy, "field 'tv_buy'", TextView.class);
        target.tv_fan_money = Utils.findRequiredViewAsType(source, R.id.tv_auction_fan_money, "field 'tv_fan_money'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuctionMineAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_container = null;
        target.iv_image = null;
        target.iv_concluded = null;
        target.tv_time = null;
        target.tv_status = null;
        target.tv_market = null;
        target.tv_price = null;
        target.tv_person = null;
        target.tv_rate = null;
        target.tv_save = null;
        target.tv_order_details = null;
        target.tv_buy = null;
        target.tv_fan_money = null;
    }
}
