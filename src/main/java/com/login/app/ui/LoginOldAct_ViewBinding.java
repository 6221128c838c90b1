/*
 * Connects LoginOldAct's twelve view fields to layout views by id and clears them again. The
 * two-argument constructor looks up each id under source with findRequiredViewAsType, which fails
 * with the quoted field name if a view is missing or has the wrong type. The one-argument form
 * searches the window's decor view. unbind nulls every field so the activity no longer holds its
 * views.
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

public class LoginOldAct_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind, and is null afterwards.
   */
  private LoginOldAct target;

  @UiThread
  public LoginOldAct_ViewBinding(LoginOldAct target) {
    // The decor view spans the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOldAct_ViewBinding(LoginOldAct target, View source) {
    this.target = target;

    // Ids here carry the login_old prefix, except the three header views, which use the same ids
    // as LoginAct.
    target.mtv_back = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_back, "field 'mtv_back'", TextView.class);
    target.mtv_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_back_title, "field 'mtv_title'", TextView.class);
    target.mtv_right = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_right_title, "field 'mtv_right'", TextView.class);
    target.met_phone = Utils.findRequiredViewAsType(source, R.id.et_login_old_phone, "field 'met_phone'", ClearEditText.class);
    target.met_password = Utils.findRequiredViewAsType(source, R.id.et_login_old_password, "field 'met_password'", ClearEditText.class);
    target.mtv_other = Utils.findRequiredViewAsType(source, R.id.tv_login_old_other, "field 'mtv_other'", TextView.class);
    target.mtv_forget = Utils.findRequiredViewAsType(source, R.id.tv_login_old_forget, "field 'mtv_forget'", TextView.class);
    target.mtv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_login_old_protocol, "field 'mtv_protocol'", TextView.class);
    target.mtv_login = Utils.findRequiredViewAsType(source, R.id.tv_login_old_ok, "field 'mtv_login'", TextView.class);
    target.miv_qq = Utils.findRequiredViewAsType(source, R.id.iv_login_old_qq, "field 'miv_qq'", ImageView.class);
    target.miv_sina = Utils.findRequiredViewAsType(source, R.id.iv_login_old_sina, "field 'miv_sina'", ImageView.class);
    target.miv_wechat = Utils.findRequiredViewAsType(source, R.id.iv_login_old_wechat, "field 'miv_wechat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginOldAct target = this.target;
    // A repeated unbind throws, since target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields bound above are cleared.
    target.mtv_back = null;
    target.mtv_title = null;
    target.mtv_right = null;
    target.met_phone = null;
    target.met_password = null;
    target.mtv_other = null;
    target.mtv_forget = null;
    target.mtv_protocol = null;
    target.mtv_login = null;
    target.miv_qq = null;
    target.miv_sina = null;
    target.miv_wechat = null;
  }
}
