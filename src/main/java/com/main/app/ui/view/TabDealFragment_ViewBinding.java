/*
 * Butter Knife binding for TabDealFragment: finds the status container, the recycler view and the
 * scrolling headline by id in the fragment's view and writes them into its fields, and unbind
 * clears all three.
 */
package com.main.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;
import com.module.app.cusom.AutoVerticalScrollTextView;
import com.module.app.cusom.MultipleStatusView;
import com.module.app.cusom.recyclerview.XRecyclerView;

public class TabDealFragment_ViewBinding implements Unbinder {
  private TabDealFragment target;

  @UiThread
  public TabDealFragment_ViewBinding(TabDealFragment target, View source) {
    this.target = target;

    target.msv_container = Utils.findRequiredViewAsType(source, R.id.mv_deal_container, "field 'msv_container'", MultipleStatusView.class);
    target.mrv_container = Utils.findRequiredViewAsType(source, R.id.rv_deal_container, "field 'mrv_container'", XRecyclerView.class);
    // Each lookup throws if the id is absent or the view has another class, with the field named
    // in the message.
    target.mTopline = Utils.findRequiredViewAsType(source, R.id.tv_topline_content, "field 'mTopline'", AutoVerticalScrollTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabDealFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msv_container = null;
    target.mrv_container = null;
    target.mTopline = null;
  }
}
