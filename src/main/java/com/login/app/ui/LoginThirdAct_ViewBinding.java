/*
 * Binds LoginThirdAct's six view fields by looking up each view id under a source view, failing if
 * any view is missing or of the wrong type, and clears them again on unbind. The one-argument
 * constructor uses the activity window's decor view as the source. unbind can succeed only once
 * per instance: it nulls the stored target first, so a second call throws IllegalStateException.
 */
package com.login.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.login.app.R;
import com.module.app.cusom.ClearEditText;

public class LoginThirdAct_ViewBinding implements Unbinder {
  private LoginThirdAct target;

  @UiThread
  public LoginThirdAct_ViewBinding(LoginThirdAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginThirdAct_ViewBinding(LoginThirdAct target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the view is absent or of another
    // type.
    target.mtv_back = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_back, "field 'mtv_back'", TextView.class);
    target.mtv_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_back_title, "field 'mtv_title'", TextView.class);
    target.mtv_right = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_right_title, "field 'mtv_right'", TextView.class);
    target.met_phone = Utils.findRequiredViewAsType(source, R.id.et_login_third_phone, "field 'met_phone'", ClearEditText.class);
    target.met_invite = Utils.findRequiredViewAsType(source, R.id.et_login_third_invite, "field 'met_invite'", ClearEditText.class);
    target.mtv_next = Utils.findRequiredViewAsType(source, R.id.tv_login_third_next, "field 'mtv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginThirdAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mtv_back = null;
    target.mtv_title = null;
    target.mtv_right = null;
    target.met_phone = null;
    target.met_invite = null;
    target.mtv_next = null;
  }
}
