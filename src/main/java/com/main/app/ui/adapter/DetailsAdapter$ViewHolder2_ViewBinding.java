/*
 * Binds the seven views of a DetailsAdapter.ViewHolder2 deal row from the source view into the
 * holder's fields. unbind sets those fields back to null, so the holder no longer references the
 * row's views.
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

public class DetailsAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private DetailsAdapter.ViewHolder2 target;

  /**
   * Must run on the UI thread, as the annotation marks, because it reads the view hierarchy of
   * source.
   */
  @UiThread
  public DetailsAdapter$ViewHolder2_ViewBinding(DetailsAdapter.ViewHolder2 target, View source) {
    this.target = target;

    // The source must contain every one of these ids with the stated widget type, or the lookup
    // throws an exception naming the field.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_pastdeal_container, "field 'rl_container'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_pastdeal_time, "field 'tv_time'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_pastdeal_image, "field 'iv_image'", ImageView.class);
    target.tv_man = Utils.findRequiredViewAsType(source, R.id.tv_pastdeal_man, "field 'tv_man'", TextView.class);
    target.tv_market = Utils.findRequiredViewAsType(source, R.id.tv_pastdeal_market, "field 'tv_market'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_pastdeal_price, "field 'tv_price'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_pastdeal_rate, "field 'tv_rate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsAdapter.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind hits the check
    // above and throws.
    this.target = null;

    target.rl_container = null;
    target.tv_time = null;
    target.iv_image = null;
    target.tv_man = null;
    target.tv_market = null;
    target.tv_price = null;
    target.tv_rate = null;
  }
}
