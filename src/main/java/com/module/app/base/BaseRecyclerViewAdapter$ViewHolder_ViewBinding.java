/*
 * Binds the four footer views of BaseRecyclerViewAdapter.ViewHolder from its item layout, and
 * clears them again. The constructor looks up each required view by id and casts it to its type,
 * failing with the field name in the message if the view is absent. unbind nulls the target and
 * every bound field.
 */
package com.module.app.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.app.R;

public class BaseRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BaseRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public BaseRecyclerViewAdapter$ViewHolder_ViewBinding(BaseRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_footer_hint, "field 'tv_hint'", TextView.class);
    target.ll_load = Utils.findRequiredViewAsType(source, R.id.ll_footer_load, "field 'll_load'", LinearLayout.class);
    target.tv_load = Utils.findRequiredViewAsType(source, R.id.tv_footer_load, "field 'tv_load'", TextView.class);
    target.pb_load = Utils.findRequiredViewAsType(source, R.id.pb_footer_load, "field 'pb_load'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the check above and throws.
    this.target = null;

    target.tv_hint = null;
    target.ll_load = null;
    target.tv_load = null;
    target.pb_load = null;
  }
}
