/*
 * Connects PayOrderAct's five view fields to the views with matching ids, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any given root. ButterKnife's findRequiredViewAsType throws when an id
 * is absent or the view has a different type, so the layout must contain all five views.
 */
package com.pay.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pay.app.R;

public class PayOrderAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private PayOrderAct target;

  @UiThread
  public PayOrderAct_ViewBinding(PayOrderAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderAct_ViewBinding(PayOrderAct target, View source) {
    this.target = target;

    target.mtv_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_auction_money, "field 'mtv_money'", TextView.class);
    target.mtv_payment = Utils.findRequiredViewAsType(source, R.id.tv_pay_payment_tipss, "field 'mtv_payment'", TextView.class);
    target.mlv_container = Utils.findRequiredViewAsType(source, R.id.lv_pay_container, "field 'mlv_container'", ListView.class);
    target.mll_protocol = Utils.findRequiredViewAsType(source, R.id.ll_pay_protocol, "field 'mll_protocol'", LinearLayout.class);
    target.mtv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay_pay, "field 'mtv_pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderAct target = this.target;
    // Unbinding twice throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.mtv_money = null;
    target.mtv_payment = null;
    target.mlv_container = null;
    target.mll_protocol = null;
    target.mtv_pay = null;
  }
}
