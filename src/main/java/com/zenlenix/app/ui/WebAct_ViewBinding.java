/*
 * Butter Knife binding for WebAct: the constructor finds the container and progress bar in the
 * given view and assigns them to the activity's fields, and unbind sets them back to null. A
 * binding can be cleared only once.
 */
package com.zenlenix.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlenix.app.R;

public class WebAct_ViewBinding implements Unbinder {
  private WebAct target;

  @UiThread
  public WebAct_ViewBinding(WebAct target) {
    // Uses the window's decor view as the source, so it needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebAct_ViewBinding(WebAct target, View source) {
    this.target = target;

    target.mll_container = Utils.findRequiredViewAsType(source, R.id.ll_webview_container, "field 'mll_container'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_webview_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAct target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mll_container = null;
    target.mProgressBar = null;
  }
}
