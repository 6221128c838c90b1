/*
 * Connects SunAct's six view fields to views in its layout by id, and clears them again in unbind.
 */
package com.main.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;

public class SunAct_ViewBinding implements Unbinder {
  private SunAct target;

  @UiThread
  public SunAct_ViewBinding(SunAct target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SunAct_ViewBinding(SunAct target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, and the field name in the message
    // identifies which binding failed.
    target.met_content = Utils.findRequiredViewAsType(source, R.id.et_sun_content, "field 'met_content'", EditText.class);
    target.mtv_tips = Utils.findRequiredViewAsType(source, R.id.tv_sun_tips, "field 'mtv_tips'", TextView.class);
    target.mgv_images = Utils.findRequiredViewAsType(source, R.id.gv_sun_images, "field 'mgv_images'", GridView.class);
    target.mtv_title = Utils.findRequiredViewAsType(source, R.id.tv_sun_title, "field 'mtv_title'", TextView.class);
    target.mtv_rule1 = Utils.findRequiredViewAsType(source, R.id.tv_sun_rule1, "field 'mtv_rule1'", TextView.class);
    target.mtv_rule2 = Utils.findRequiredViewAsType(source, R.id.tv_sun_rule2, "field 'mtv_rule2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunAct target = this.target;
    // A second call throws, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.met_content = null;
    target.mtv_tips = null;
    target.mgv_images = null;
    target.mtv_title = null;
    target.mtv_rule1 = null;
    target.mtv_rule2 = null;
  }
}
