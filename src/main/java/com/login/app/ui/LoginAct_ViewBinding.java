/*
 * Connects LoginAct's ten view fields to layout views by id and clears them again. The
 * two-argument constructor finds each id under source and casts it, and findRequiredViewAsType
 * fails if a view is missing or has the wrong type, quoting the field name given. The one-argument
 * form searches the whole window.
 */
package com.login.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.login.app.R;
import com.module.app.cusom.ClearEditText;

public class LoginAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private LoginAct target;

  @UiThread
  public LoginAct_ViewBinding(LoginAct target) {
    // The decor view covers the whole window, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAct_ViewBinding(LoginAct target, View source) {
    this.target = target;

    // Each lookup throws instead of leaving the field null.
    target.mtv_back = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_back, "field 'mtv_back'", TextView.class);
    target.mtv_login = Utils.findRequiredViewAsType(source, R.id.tv_login_ok, "field 'mtv_login'", TextView.class);
    target.met_phone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'met_phone'", ClearEditText.class);
    target.met_invite = Utils.findRequiredViewAsType(source, R.id.et_login_verify, "field 'met_invite'", ClearEditText.class);
    target.miv_qq = Utils.findRequiredViewAsType(source, R.id.iv_login_qq, "field 'miv_qq'", ImageView.class);
    target.miv_sina = Utils.findRequiredViewAsType(source, R.id.iv_login_sina, "field 'miv_sina'", ImageView.class);
    target.miv_wechat = Utils.findRequiredViewAsType(source, R.id.iv_login_wechat, "field 'miv_wechat'", ImageView.class);
    target.mtv_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_back_title, "field 'mtv_title'", TextView.class);
    target.mtv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'mtv_protocol'", TextView.class);
    target.mtv_right = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_right_title, "field 'mtv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAct target = this.target;
    // A second unbind throws, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtv_back = null;
    target.mtv_login = null;
    target.met_phone = null;
    target.met_invite = null;
    target.miv_qq = null;
    target.miv_sina = null;
    target.miv_wechat = null;
    target.mtv_title = null;
    target.mtv_protocol = null;
    target.mtv_right = null;
  }
}
