/*
 * Binds every @BindView field of TabMineFragment to its view in a layout and clears those fields
 * again. The constructor looks up each id in the source view and casts the result to the field's
 * declared type. unbind drops the fragment reference first and then nulls each field, so the
 * fragment no longer holds the bound views. An instance can be unbound only once.
 */
package com.main.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;
import com.module.app.cusom.CircleImageView;

public class TabMineFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. It becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private TabMineFragment target;

    @UiThread
    public TabMineFragment_ViewBinding(TabMineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from source or the view cannot be
        // cast to the requested class. The quoted field name is used in that error message.
        target.miv_set = Utils.findRequiredViewAsType(source, R.id.iv_mine_set, "field 'miv_set'", ImageView.class);
        // The field is declared as CircleImageView, so the layout view with this id must be that
        // class or a subclass of it.
        target.miv_head = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'miv_head'", CircleImageView.class);
        target.mtv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_mine_nickname, "field 'mtv_nickname'", TextView.class);
        target.mtv_id = Utils.findRequiredViewAsType(source, R.id.tv_mine_id, "field 'mtv_id'", TextView.class);
        target.mtv_recharge = Utils.findRequiredViewAsType(source, R.id.tv_mine_recharge, "field 'mtv_recharge'", TextView.class);
        target.mtv_money = Utils.findRequiredViewAsType(source, R.id.tv_mine_money, "field 'mtv_money'", TextView.class);
        target.mtv_con = Utils.findRequiredViewAsType(source, R.id.tv_mine_coin, "field 'mtv_con'", TextView.class);
        target.mtv_shop = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop, "field 'mtv_shop'", TextView.class);
        target.mll_auction = Utils.findRequiredViewAsType(source, R.id.ll_mine_auction, "field 'mll_auction'", LinearLayout.class);
        target.mll_auction_all = Utils.findRequiredViewAsType(source, R.id.ll_mine_all, "field 'mll_auction_all'", LinearLayout.class);
        target.mll_auction_filming = Utils.findRequiredViewAsType(source, R.id.ll_mine_filming, "field 'mll_auction_filming'", LinearLayout.class);
        // The two row containers bound here are RelativeLayouts while their neighbours are
        // LinearLayouts. The class requested must match what the layout actually uses.
        target.mrl_auction_captured = Utils.findRequiredViewAsType(source, R.id.rl_mine_captured, "field 'mrl_auction_captured'", RelativeLayout.class);
        target.mll_auction_missed = Utils.findRequiredViewAsType(source, R.id.ll_mine_missed, "field 'mll_auction_missed'", LinearLayout.class);
        target.mrl_auction_sun = Utils.findRequiredViewAsType(source, R.id.rl_mine_sun, "field 'mrl_auction_sun'", RelativeLayout.class);
        target.mll_sun = Utils.findRequiredViewAsType(source, R.id.ll_mine_shine, "field 'mll_sun'", LinearLayout.class);
        target.mll_address = Utils.findRequiredViewAsType(source, R.id.ll_mine_address, "field 'mll_address'", LinearLayout.class);
        target.mll_invite = Utils.findRequiredViewAsType(source, R.id.ll_mine_invite, "field 'mll_invite'", LinearLayout.class);
        target.mll_help = Utils.findRequiredViewAsType(source, R.id.ll_mine_help, "field 'mll_help'", LinearLayout.class);
        target.mll_customer = Utils.findRequiredViewAsType(source, R.id.ll_mine_customer, "field 'mll_customer'", LinearLayout.class);
        target.mCaptured_msg = Utils.findRequiredViewAsType(source, R.id.tv_mine_captured_msg, "field 'mCaptured_msg'", TextView.class);
        target.mSun_msg = Utils.findRequiredViewAsType(source, R.id.tv_mine_sun_msg, "field 'mSun_msg'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reading target and then clearing it before touching any fields makes a second unbind
        // throw IllegalStateException instead of silently repeating the work.
        TabMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be released while the fragment object lives on. Any
        // fragment code that touches these fields after unbind will see null.
        target.miv_set = null;
        target.miv_head = null;
        target.mtv_nickname = null;
        target.mtv_id = null;
        target.mtv_recharge = null;
        target.mtv_money = null;
        target.mtv_con = null;
        target.mtv_shop = null;
        target.mll_auction = null;
        target.mll_auction_all = null;
        target.mll_auction_filming = null;
        target.mrl_auction_captured = null;
        target.mll_auction_missed = null;
        target.mrl_auction_sun = null;
        target.mll_sun = null;
        target.mll_address = null;
        target.mll_invite = null;
        target.mll_help = null;
        target.mll_customer = null;
        target.mCaptured_msg = null;
        target.mSun_msg = null;
    }
}
