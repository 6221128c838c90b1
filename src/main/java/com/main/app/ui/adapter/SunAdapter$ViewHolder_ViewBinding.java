/*
 * Connects a SunAdapter.ViewHolder to one post row. The constructor looks up twelve views by id
 * and class, among them a CircleImageView and three ImageViews, and stores them in the holder, and
 * unbind sets all twelve back to null. The constructor and unbind must list the same fields, or a
 * cleared holder still keeps a view.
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

public class SunAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SunAdapter.ViewHolder target;

  @UiThread
  public SunAdapter$ViewHolder_ViewBinding(SunAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another class, and the
    // quoted field name is put into the message.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_sun_container, "field 'rl_container'", RelativeLayout.class);
    target.cv_image = Utils.findRequiredViewAsType(source, R.id.cv_sun_image, "field 'cv_image'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_sun_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_sun_time, "field 'tv_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_sun_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_sun_content, "field 'tv_content'", TextView.class);
    target.iv_image1 = Utils.findRequiredViewAsType(source, R.id.iv_sun_image1, "field 'iv_image1'", ImageView.class);
    target.iv_image2 = Utils.findRequiredViewAsType(source, R.id.iv_sun_image2, "field 'iv_image2'", ImageView.class);
    target.iv_image3 = Utils.findRequiredViewAsType(source, R.id.iv_sun_image3, "field 'iv_image3'", ImageView.class);
    // These three review-state views must exist in the row layout even though SunAdapter hides
    // them for most statuses, because a required lookup has no optional case.
    target.tv_not_pass = Utils.findRequiredViewAsType(source, R.id.tv_sun_not_pass, "field 'tv_not_pass'", TextView.class);
    target.tv_not_pass_info = Utils.findRequiredViewAsType(source, R.id.tv_sun_not_pass_info, "field 'tv_not_pass_info'", TextView.class);
    target.tv_modified = Utils.findRequiredViewAsType(source, R.id.tv_sun_modified, "field 'tv_modified'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one already nulled target.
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
    target.tv_not_pass = null;
    target.tv_not_pass_info = null;
    target.tv_modified = null;
  }
}
