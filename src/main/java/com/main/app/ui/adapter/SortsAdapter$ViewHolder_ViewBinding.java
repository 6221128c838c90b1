/*
 * Connects a SortsAdapter.ViewHolder to one row's views. The constructor stores the two text views
 * it finds by id in the holder, and unbind sets them back to null.
 */
package com.main.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;

public class SortsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SortsAdapter.ViewHolder target;

  @UiThread
  public SortsAdapter$ViewHolder_ViewBinding(SortsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class, and the
    // quoted field name goes into that error.
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_sorts_type, "field 'tv_type'", TextView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_sorts_line, "field 'tv_line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.tv_line = null;
  }
}
