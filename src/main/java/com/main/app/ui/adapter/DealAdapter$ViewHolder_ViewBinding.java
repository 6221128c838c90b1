/*
 * Assigns a DealAdapter.ViewHolder's eight view fields by looking each id up in source, and clears
 * them again in unbind(). The holder is kept in target from construction until unbind(), which may
 * run only once.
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

public class DealAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DealAdapter.ViewHolder target;

    /**
     * Any id missing from source, or bound to a view of another class, makes the lookup throw. The
     * quoted field name only labels that error.
     */
    @UiThread
    public DealAdapter$ViewHolder_ViewBinding(DealAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_deal_container, "field 'rl_container'", RelativeLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tv_time'", TextView.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_deal_image, "field 'iv_image'", ImageView.class);
        target.tv_man = Utils.findRequiredViewAsType(source, R.id.tv_deal_man, "field 'tv_man'", TextView.class);
        target.tv_market = Utils.findRequiredViewAsType(source, R.id.tv_deal_market, "field 'tv_market'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_deal_price, "field 'tv_price'", TextView.class);
        target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_deal_rate, "field 'tv_rate'", TextView.class);
        target.tv_auction = Utils.findRequiredViewAsType(source, R.id.tv_deal_auction, "field 'tv_auction'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DealAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_container = null;
        target.tv_time = null;
        target.iv_image = null;
        target.tv_man = null;
        target.tv_market = null;
        target.tv_price = null;
        target.tv_rate = null;
        target.tv_auction = null;
    }
}
