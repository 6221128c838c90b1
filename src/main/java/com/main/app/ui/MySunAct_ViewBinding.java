/*
 * Binds MySunAct's two @BindView fields by id from a view tree and nulls them on unbind. The
 * one-argument constructor searches the activity window's decor view.
 */
package com.main.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;
import com.module.app.cusom.MultipleStatusView;
import com.module.app.cusom.recyclerview.XRecyclerView;

public class MySunAct_ViewBinding implements Unbinder {
  private MySunAct target;

  @UiThread
  public MySunAct_ViewBinding(MySunAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySunAct_ViewBinding(MySunAct target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or has another view type; the quoted
    // field name is used in that error message.
    target.msv_container = Utils.findRequiredViewAsType(source, R.id.mv_sun_container, "field \'msv_container\'", MultipleStatusView.class);
    target.mrv_container = Utils.findRequiredViewAsType(source, R.id.rv_sun_container, "field \'mrv_container\'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySunAct target = this.target;
    // unbind can succeed only once, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msv_container = null;
    target.mrv_container = null;
  }
}
