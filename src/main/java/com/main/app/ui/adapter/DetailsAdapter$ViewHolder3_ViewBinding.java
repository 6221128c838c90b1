/*
 * Binds the single text view of a DetailsAdapter.ViewHolder3 row from its source view and nulls it
 * again on unbind. Unbinding twice throws IllegalStateException.
 */
package com.main.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;

public class DetailsAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private DetailsAdapter.ViewHolder3 target;

  @UiThread
  public DetailsAdapter$ViewHolder3_ViewBinding(DetailsAdapter.ViewHolder3 target, View source) {
    this.target = target;

    // Throws, naming tv_text, if the source has no TextView with this id.
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text_text, "field 'tv_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsAdapter.ViewHolder3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_text = null;
  }
}
