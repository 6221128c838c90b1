/*
 * Binds SetAct's five @BindView fields by id from a view tree and nulls them on unbind. The
 * one-argument constructor searches the activity window's decor view.
 */
package com.main.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;

public class SetAct_ViewBinding implements Unbinder {
  private SetAct target;

  @UiThread
  public SetAct_ViewBinding(SetAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAct_ViewBinding(SetAct target, View source) {
    this.target = target;

    // Each lookup fails when its id is missing or has another view type, and the quoted field name
    // goes into that error.
    target.mtv_version = Utils.findRequiredViewAsType(source, R.id.tv_set_version, "field \'mtv_version\'", TextView.class);
    target.mll_cache = Utils.findRequiredViewAsType(source, R.id.ll_set_cache, "field \'mll_cache\'", LinearLayout.class);
    target.mtv_cache = Utils.findRequiredViewAsType(source, R.id.tv_set_cache, "field \'mtv_cache\'", TextView.class);
    target.mll_score = Utils.findRequiredViewAsType(source, R.id.ll_set_score, "field \'mll_score\'", LinearLayout.class);
    target.mtv_loginout = Utils.findRequiredViewAsType(source, R.id.tv_set_loginout, "field \'mtv_loginout\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAct target = this.target;
    // unbind works only once, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtv_version = null;
    target.mll_cache = null;
    target.mtv_cache = null;
    target.mll_score = null;
    target.mtv_loginout = null;
  }
}
