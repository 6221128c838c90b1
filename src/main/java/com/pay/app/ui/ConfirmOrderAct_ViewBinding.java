/*
 * Connects ConfirmOrderAct's view fields to its layout. The constructor looks up each field's id
 * under a source view and assigns the view with the expected type, and unbind sets each of those
 * fields back to null. The one-argument constructor uses the window's decor view as source, so the
 * layout must already be set. unbind works once; a second call throws.
 */
package com.pay.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pay.app.R;

public class ConfirmOrderAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private ConfirmOrderAct target;

  @UiThread
  public ConfirmOrderAct_ViewBinding(ConfirmOrderAct target) {
    // The decor view is the root of the whole window, so any id in the layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderAct_ViewBinding(ConfirmOrderAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException quoting the field description when
    // the id is missing under source or the view has another type, so a layout change fails here
    // rather than at first use.
    target.mtv_set_address = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_set_address, "field 'mtv_set_address'", TextView.class);
    target.mrl_address_container = Utils.findRequiredViewAsType(source, R.id.rl_confirm_order_address_container, "field 'mrl_address_container'", RelativeLayout.class);
    target.mtv_buyer = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_buyer, "field 'mtv_buyer'", TextView.class);
    target.mtv_phone = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_phone, "field 'mtv_phone'", TextView.class);
    target.mtv_address = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_address, "field 'mtv_address'", TextView.class);
    target.miv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_pay_goods_img, "field 'miv_goods_img'", ImageView.class);
    target.mtv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_goods_price, "field 'mtv_goods_price'", TextView.class);
    target.mtv_coin = Utils.findRequiredViewAsType(source, R.id.tv_pay_coin, "field 'mtv_coin'", TextView.class);
    target.mtv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mtv_pay_money'", TextView.class);
    target.met_buyer_msg = Utils.findRequiredViewAsType(source, R.id.et_pay_buyer_msg, "field 'met_buyer_msg'", EditText.class);
    target.mlv_container = Utils.findRequiredViewAsType(source, R.id.lv_pay_container, "field 'mlv_container'", ListView.class);
    target.mll_protocol = Utils.findRequiredViewAsType(source, R.id.ll_pay_protocol, "field 'mll_protocol'", LinearLayout.class);
    target.mtv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_total_money, "field 'mtv_total_money'", TextView.class);
    target.mtv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay_payment, "field 'mtv_pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderAct target = this.target;
    // Guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated call hits the guard above.
    this.target = null;

    // After this, each bound field in the activity reads as null.
    target.mtv_set_address = null;
    target.mrl_address_container = null;
    target.mtv_buyer = null;
    target.mtv_phone = null;
    target.mtv_address = null;
    target.miv_goods_img = null;
    target.mtv_goods_price = null;
    target.mtv_coin = null;
    target.mtv_pay_money = null;
    target.met_buyer_msg = null;
    target.mlv_container = null;
    target.mll_protocol = null;
    target.mtv_total_money = null;
    target.mtv_pay = null;
  }
}
