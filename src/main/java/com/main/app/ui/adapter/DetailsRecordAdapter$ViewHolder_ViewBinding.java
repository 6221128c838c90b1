/*
 * Binds the five views of a DetailsRecordAdapter.ViewHolder from the row view, by resource id,
 * into the holder's fields, and clears them again on unbind. The target here is a plain object
 * that the adapter keeps in the row's view tag.
 */
package com.main.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;

public class DetailsRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailsRecordAdapter.ViewHolder target;

  @UiThread
  public DetailsRecordAdapter$ViewHolder_ViewBinding(DetailsRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another widget
    // type.
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_record_phone, "field 'iv_phone'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_record_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_record_status, "field 'tv_status'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_record_address, "field 'tv_address'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_record_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsRecordAdapter.ViewHolder target = this.target;
    // unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_phone = null;
    target.tv_nickname = null;
    target.tv_status = null;
    target.tv_address = null;
    target.tv_price = null;
  }
}
