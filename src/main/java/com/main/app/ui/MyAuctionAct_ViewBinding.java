/*
 * Binds the tab bar and pager of MyAuctionAct from its layout into the activity's fields, which
 * initData then uses, and nulls them on unbind.
 */
package com.main.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;
import com.module.app.cusom.tablayout.TabLayout;

public class MyAuctionAct_ViewBinding implements Unbinder {
  private MyAuctionAct target;

  @UiThread
  public MyAuctionAct_ViewBinding(MyAuctionAct target) {
    // The decor view is the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAuctionAct_ViewBinding(MyAuctionAct target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another class; it must be
    // com.module.app.cusom.tablayout.TabLayout, not another TabLayout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_auction_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_auction_container, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAuctionAct target = this.target;
    // Nulling target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
