/*
 * Binds SendVerifyAct's eight view fields, including the SecurityCodeView, by finding each id
 * under a source view and casting it to the field's type, failing when a view is missing or
 * mismatched. The one-argument constructor searches the activity window's decor view. unbind nulls
 * the stored target before clearing the fields, so it succeeds once per binding and a repeat call
 * throws IllegalStateException.
 */
package com.login.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.login.app.R;
import com.login.app.ui.widget.SecurityCodeView;

public class SendVerifyAct_ViewBinding implements Unbinder {
  private SendVerifyAct target;

  @UiThread
  public SendVerifyAct_ViewBinding(SendVerifyAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendVerifyAct_ViewBinding(SendVerifyAct target, View source) {
    this.target = target;

    target.mtv_back = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_back, "field 'mtv_back'", TextView.class);
    target.mtv_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_back_title, "field 'mtv_title'", TextView.class);
    target.mtv_top = Utils.findRequiredViewAsType(source, R.id.tv_verify_top, "field 'mtv_top'", TextView.class);
    // The code field must be a SecurityCodeView; a plain edit text under this id fails the type
    // check.
    target.msv_code = Utils.findRequiredViewAsType(source, R.id.sv_verify_code, "field 'msv_code'", SecurityCodeView.class);
    target.mtv_register = Utils.findRequiredViewAsType(source, R.id.tv_verify_register, "field 'mtv_register'", TextView.class);
    target.mtv_getCode = Utils.findRequiredViewAsType(source, R.id.tv_verify_getcode, "field 'mtv_getCode'", TextView.class);
    target.mtv_retrieve = Utils.findRequiredViewAsType(source, R.id.tv_verify_retrieve, "field 'mtv_retrieve'", TextView.class);
    target.mtv_right = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_right_title, "field 'mtv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendVerifyAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After clearing, the activity holds no view references, so any callback running after unbind
    // would see null fields.
    target.mtv_back = null;
    target.mtv_title = null;
    target.mtv_top = null;
    target.msv_code = null;
    target.mtv_register = null;
    target.mtv_getCode = null;
    target.mtv_retrieve = null;
    target.mtv_right = null;
  }
}
