/*
 * Connects RechargeAct's twelve view fields to the views with matching ids, including the
 * CircleImageView avatar, and clears them again on unbind. The one-argument constructor searches
 * the activity window's decor view, while the two-argument one searches a given root.
 * ButterKnife's findRequiredViewAsType throws when an id is absent or the view's type does not
 * match, so the recharge layout must define all twelve ids with these types.
 */
package com.pay.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.app.cusom.CircleImageView;
import com.pay.app.R;

public class RechargeAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind is detected and rejected.
   */
  private RechargeAct target;

  @UiThread
  public RechargeAct_ViewBinding(RechargeAct target) {
    // Binding from the decor view means the activity's content must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeAct_ViewBinding(RechargeAct target, View source) {
    this.target = target;

    // Each lookup passes a field description that ButterKnife puts in its error message when the
    // view is missing.
    target.mrl_container = Utils.findRequiredViewAsType(source, R.id.rl_recharge_container, "field 'mrl_container'", RelativeLayout.class);
    target.miv_image = Utils.findRequiredViewAsType(source, R.id.iv_recharge_image, "field 'miv_image'", CircleImageView.class);
    target.mtv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_recharge_nickname, "field 'mtv_nickname'", TextView.class);
    target.mtv_money = Utils.findRequiredViewAsType(source, R.id.tv_recharge_take, "field 'mtv_money'", TextView.class);
    target.mcb_one = Utils.findRequiredViewAsType(source, R.id.cb_recharge_one, "field 'mcb_one'", CheckBox.class);
    target.mcb_two = Utils.findRequiredViewAsType(source, R.id.cb_recharge_two, "field 'mcb_two'", CheckBox.class);
    target.mcb_three = Utils.findRequiredViewAsType(source, R.id.cb_recharge_three, "field 'mcb_three'", CheckBox.class);
    target.mcb_four = Utils.findRequiredViewAsType(source, R.id.cb_recharge_four, "field 'mcb_four'", CheckBox.class);
    target.mcb_five = Utils.findRequiredViewAsType(source, R.id.cb_recharge_five, "field 'mcb_five'", CheckBox.class);
    target.met_money = Utils.findRequiredViewAsType(source, R.id.et_recharge_money, "field 'met_money'", EditText.class);
    target.mlv_container = Utils.findRequiredViewAsType(source, R.id.lv_recharge_container, "field 'mlv_container'", ListView.class);
    target.mtv_sure = Utils.findRequiredViewAsType(source, R.id.tv_recharge_sure, "field 'mtv_sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeAct target = this.target;
    // Clearing twice throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set back to null so the activity no longer refers to its views.
    target.mrl_container = null;
    target.miv_image = null;
    target.mtv_nickname = null;
    target.mtv_money = null;
    target.mcb_one = null;
    target.mcb_two = null;
    target.mcb_three = null;
    target.mcb_four = null;
    target.mcb_five = null;
    target.met_money = null;
    target.mlv_container = null;
    target.mtv_sure = null;
  }
}
