/*
 * Binds the nickname input and OK text of EditNicknameAct from its layout into the activity's
 * @BindView fields, and nulls them again on unbind.
 */
package com.main.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;
import com.module.app.cusom.ClearEditText;

public class EditNicknameAct_ViewBinding implements Unbinder {
  private EditNicknameAct target;

  @UiThread
  public EditNicknameAct_ViewBinding(EditNicknameAct target) {
    // The decor view is searched, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNicknameAct_ViewBinding(EditNicknameAct target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view is not a ClearEditText.
    target.met_nickname = Utils.findRequiredViewAsType(source, R.id.et_edit_nickname, "field 'met_nickname'", ClearEditText.class);
    target.mtv_ok = Utils.findRequiredViewAsType(source, R.id.tv_edit_nickname_ok, "field 'mtv_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNicknameAct target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.met_nickname = null;
    target.mtv_ok = null;
  }
}
