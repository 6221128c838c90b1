/*
 * Binds the four child views of one payment list row to the fields of a PaymentAdapter.ViewHolder
 * and releases them again. The constructor looks up each id in the row view and assigns it to the
 * matching holder field. unbind nulls those fields and drops the holder reference, so a binding
 * can be cleared only once.
 */
package com.pay.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pay.app.R;

public class PaymentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentAdapter.ViewHolder target;

  @UiThread
  public PaymentAdapter$ViewHolder_ViewBinding(PaymentAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or not an ImageView; the quoted text names
    // the field in that error.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_pay_image, "field 'iv_image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_pay_content, "field 'tv_content'", TextView.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_pay_selected, "field 'iv_selected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call reaches the check above.
    this.target = null;

    target.iv_image = null;
    target.tv_title = null;
    target.tv_content = null;
    target.iv_selected = null;
  }
}
