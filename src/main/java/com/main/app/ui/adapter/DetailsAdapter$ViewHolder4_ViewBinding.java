/*
 * Binds the WebView of a DetailsAdapter.ViewHolder4 row from its source view and releases it on
 * unbind, which may be called only once before it throws.
 */
package com.main.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;

public class DetailsAdapter$ViewHolder4_ViewBinding implements Unbinder {
  private DetailsAdapter.ViewHolder4 target;

  @UiThread
  public DetailsAdapter$ViewHolder4_ViewBinding(DetailsAdapter.ViewHolder4 target, View source) {
    this.target = target;

    // The lookup fails with an exception naming wb_container if the id is missing or the view is
    // not a WebView.
    target.wb_container = Utils.findRequiredViewAsType(source, R.id.wb_web_container, "field 'wb_container'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsAdapter.ViewHolder4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wb_container = null;
  }
}
