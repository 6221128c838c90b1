/*
 * Fills the ten view fields of AuctionAdapter.ViewHolder from a list item's view by id, and clears
 * them on unbind. The holder's constructor runs this through KnifeKits.bind, so every field is set
 * before onBindRealViewHolder reads it.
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

public class AuctionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuctionAdapter.ViewHolder target;

  @UiThread
  public AuctionAdapter$ViewHolder_ViewBinding(AuctionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_home_container, "field 'rl_container'", RelativeLayout.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_home_image, "field 'iv_image'", ImageView.class);
    target.iv_ten = Utils.findRequiredViewAsType(source, R.id.iv_home_ten, "field 'iv_ten'", ImageView.class);
    target.iv_concluded = Utils.findRequiredViewAsType(source, R.id.iv_home_concluded, "field 'iv_concluded'", ImageView.class);
    target.tv_background = Utils.findRequiredViewAsType(source, R.id.tv_home_background, "field 'tv_background'", TextView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_home_timer, "field 'tv_timer'", AuctionTimerView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_home_end, "field 'tv_end'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_home_money, "field 'tv_money'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tv_nickname'", TextView.class);
    target.tv_auction = Utils.findRequiredViewAsType(source, R.id.tv_home_auction, "field 'tv_auction'", TextView.class);
  }

  /**
   * Clearing the target first makes a repeated unbind throw instead of running twice. Nulling the
   * fields lets the holder stop referencing the item's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuctionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.iv_image = null;
    target.iv_ten = null;
    target.iv_concluded = null;
    target.tv_background = null;
    target.tv_timer = null;
    target.tv_end = null;
    target.tv_money = null;
    target.tv_nickname = null;
    target.tv_auction = null;
  }
}
