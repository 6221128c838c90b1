/*
 * Butter Knife binding for SunImagesAdapter.ViewHolder: the constructor finds the picture view and
 * the clear button in an item view and writes them into the holder's fields, and unbind nulls them
 * again.
 */
package com.main.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;

public class SunImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SunImagesAdapter.ViewHolder target;

  @UiThread
  public SunImagesAdapter$ViewHolder_ViewBinding(SunImagesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_src = Utils.findRequiredViewAsType(source, R.id.iv_images_src, "field 'iv_src'", ImageView.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_images_clear, "field 'iv_clear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunImagesAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one clears target before nulling the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_src = null;
    target.iv_clear = null;
  }
}
