/*
 * Connects a SortsGoodsAdapter.ViewHolder to one auction row. The constructor looks up eight views
 * by id, each with its expected class, and stores them in the holder, and unbind sets all eight
 * fields back to null. The fields set here must match the ones cleared in unbind.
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
import com.module.app.cusom.AuctionTimerView;

public class SortsGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SortsGoodsAdapter.ViewHolder target;

  @UiThread
  public SortsGoodsAdapter$ViewHolder_ViewBinding(SortsGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw and name the field, so a
    // layout change fails as soon as a holder is created rather than later as a null field.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_sort_container, "field 'rl_container'", RelativeLayout.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_sort_image, "field 'iv_image'", ImageView.class);
    target.iv_src = Utils.findRequiredViewAsType(source, R.id.iv_sort_src, "field 'iv_src'", ImageView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_sort_time, "field 'tv_timer'", AuctionTimerView.class);
    target.tv_background = Utils.findRequiredViewAsType(source, R.id.tv_sort_background, "field 'tv_background'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_sort_money, "field 'tv_money'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_sort_name, "field 'tv_name'", TextView.class);
    target.tv_auction = Utils.findRequiredViewAsType(source, R.id.tv_sort_auction, "field 'tv_auction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortsGoodsAdapter.ViewHolder target = this.target;
    // target is cleared first, so a second unbind call fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.iv_image = null;
    target.iv_src = null;
    target.tv_timer = null;
    target.tv_background = null;
    target.tv_money = null;
    target.tv_name = null;
    target.tv_auction = null;
  }
}
