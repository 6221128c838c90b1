/*
 * Binds PersonAct's eight @BindView fields (rows, text views, avatar and phone arrow) by id from a
 * view tree and nulls them all again on unbind. The one-argument constructor searches the activity
 * window's decor view, so it must run after the content view is set.
 */
package com.main.app.ui;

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

public class PersonAct_ViewBinding implements Unbinder {
  private PersonAct target;

  @UiThread
  public PersonAct_ViewBinding(PersonAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonAct_ViewBinding(PersonAct target, View source) {
    this.target = target;

    // Each lookup fails when its id is missing or has another view type, and the quoted field name
    // is put in that error.
    target.mrl_head = Utils.findRequiredViewAsType(source, R.id.rl_person_head, "field \'mrl_head\'", RelativeLayout.class);
    target.miv_image = Utils.findRequiredViewAsType(source, R.id.cv_person_image, "field \'miv_image\'", CircleImageView.class);
    target.mrl_nickname = Utils.findRequiredViewAsType(source, R.id.rl_person_nickname, "field \'mrl_nickname\'", RelativeLayout.class);
    target.mtv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_person_nickname, "field \'mtv_nickname\'", TextView.class);
    target.mtv_userid = Utils.findRequiredViewAsType(source, R.id.tv_preson_userid, "field \'mtv_userid\'", TextView.class);
    target.mrl_phone = Utils.findRequiredViewAsType(source, R.id.rl_preson_phone, "field \'mrl_phone\'", RelativeLayout.class);
    target.mtv_phone = Utils.findRequiredViewAsType(source, R.id.tv_person_phone, "field \'mtv_phone\'", TextView.class);
    target.miv_msg3 = Utils.findRequiredViewAsType(source, R.id.iv_person_msg3, "field \'miv_msg3\'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAct target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every bound view so the activity no longer holds them once the bindings are
    // cleared.
    target.mrl_head = null;
    target.miv_image = null;
    target.mrl_nickname = null;
    target.mtv_nickname = null;
    target.mtv_userid = null;
    target.mrl_phone = null;
    target.mtv_phone = null;
    target.miv_msg3 = null;
  }
}
