/*
 * Binds the two banners and the enter text of GuideAct from its layout into the activity's fields
 * and releases them on unbind.
 */
package com.main.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.main.app.R;

public class GuideAct_ViewBinding implements Unbinder {
  private GuideAct target;

  @UiThread
  public GuideAct_ViewBinding(GuideAct target) {
    // Searches the window decor view, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideAct_ViewBinding(GuideAct target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing or the view is
    // not of the expected class.
    target.mBanner_bg = Utils.findRequiredViewAsType(source, R.id.banner_guide_background, "field 'mBanner_bg'", BGABanner.class);
    target.mBanner_fg = Utils.findRequiredViewAsType(source, R.id.banner_guide_foreground, "field 'mBanner_fg'", BGABanner.class);
    target.mtv_enter = Utils.findRequiredViewAsType(source, R.id.tv_guide_enter, "field 'mtv_enter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind throw.
    this.target = null;

    target.mBanner_bg = null;
    target.mBanner_fg = null;
    target.mtv_enter = null;
  }
}
