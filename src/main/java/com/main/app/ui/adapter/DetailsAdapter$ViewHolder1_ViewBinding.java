/*
 * Looks up the ten views of a DetailsAdapter.ViewHolder1 row by resource id inside the given
 * source view and stores them in the holder's fields, then clears them again on unbind. The
 * constructor fills every field before the holder is used. unbind may run only once, and it
 * empties both its own target reference and each view field it set, so the holder no longer points
 * at the row's views.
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
import com.module.app.cusom.CircleImageView;

public class DetailsAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private DetailsAdapter.ViewHolder1 target;

  @UiThread
  public DetailsAdapter$ViewHolder1_ViewBinding(DetailsAdapter.ViewHolder1 target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the named class. If the id is absent or the
    // view has another type, ButterKnife throws, and the quoted field name appears in the message.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_sun_container, "field 'rl_container'", RelativeLayout.class);
    target.cv_image = Utils.findRequiredViewAsType(source, R.id.cv_sun_image, "field 'cv_image'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_sun_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_sun_time, "field 'tv_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_sun_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_sun_content, "field 'tv_content'", TextView.class);
    target.iv_image1 = Utils.findRequiredViewAsType(source, R.id.iv_sun_image1, "field 'iv_image1'", ImageView.class);
    target.iv_image2 = Utils.findRequiredViewAsType(source, R.id.iv_sun_image2, "field 'iv_image2'", ImageView.class);
    target.iv_image3 = Utils.findRequiredViewAsType(source, R.id.iv_sun_image3, "field 'iv_image3'", ImageView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_sun_line2, "field 'tv_line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsAdapter.ViewHolder1 target = this.target;
    // A second unbind finds target already null and throws here, so callers must unbind at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.cv_image = null;
    target.tv_nickname = null;
    target.tv_time = null;
    target.tv_title = null;
    target.tv_content = null;
    target.iv_image1 = null;
    target.iv_image2 = null;
    target.iv_image3 = null;
    target.tv_line = null;
  }
}
