/*
 * Looks up the eighteen views of AuctionDetailsAct by resource id and stores them in the
 * activity's package-visible fields, then clears them again when unbind is called. All lookups
 * happen in the constructor, so the layout must already be set on the activity when the binding is
 * made. unbind is the only path that releases the references, and each binding instance allows it
 * once.
 */
package com.main.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;
import com.module.app.cusom.AddAndSubView;
import com.module.app.cusom.CircleImageView;
import com.module.app.cusom.MultipleStatusView;
import com.module.app.cusom.recyclerview.XRecyclerView;

public class AuctionDetailsAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null to mark this binding as spent.
   */
  private AuctionDetailsAct target;

  @UiThread
  public AuctionDetailsAct_ViewBinding(AuctionDetailsAct target) {
    // Uses the window's decor view as the search root, which finds the views only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionDetailsAct_ViewBinding(AuctionDetailsAct target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view is not of the given class, so a layout missing any of these ids fails here rather than
    // later with a null field; note ids and field names differ, e.g. msv_container comes from
    // mv_details_container.
    target.msv_container = Utils.findRequiredViewAsType(source, R.id.mv_details_container, "field 'msv_container'", MultipleStatusView.class);
    target.mrv_container = Utils.findRequiredViewAsType(source, R.id.rv_details_container, "field 'mrv_container'", XRecyclerView.class);
    target.mll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_details_bottom, "field 'mll_bottom'", LinearLayout.class);
    target.mll_number = Utils.findRequiredViewAsType(source, R.id.ll_details_number, "field 'mll_number'", LinearLayout.class);
    target.mas_number = Utils.findRequiredViewAsType(source, R.id.as_details_number, "field 'mas_number'", AddAndSubView.class);
    target.mll_offer = Utils.findRequiredViewAsType(source, R.id.ll_details_offer, "field 'mll_offer'", LinearLayout.class);
    target.mpb_progress = Utils.findRequiredViewAsType(source, R.id.pb_details_progress, "field 'mpb_progress'", ProgressBar.class);
    target.mtv_bid = Utils.findRequiredViewAsType(source, R.id.tv_details_bid, "field 'mtv_bid'", TextView.class);
    target.mtv_offer = Utils.findRequiredViewAsType(source, R.id.tv_details_offer, "field 'mtv_offer'", TextView.class);
    target.mll_auto_offer = Utils.findRequiredViewAsType(source, R.id.ll_details_auto_offer, "field 'mll_auto_offer'", LinearLayout.class);
    target.mtv_auto_offer = Utils.findRequiredViewAsType(source, R.id.tv_details_auto_offer, "field 'mtv_auto_offer'", TextView.class);
    target.mtv_one = Utils.findRequiredViewAsType(source, R.id.tv_details_one, "field 'mtv_one'", TextView.class);
    target.mtv_two = Utils.findRequiredViewAsType(source, R.id.tv_details_two, "field 'mtv_two'", TextView.class);
    target.mtv_three = Utils.findRequiredViewAsType(source, R.id.tv_details_three, "field 'mtv_three'", TextView.class);
    target.mtv_four = Utils.findRequiredViewAsType(source, R.id.tv_details_four, "field 'mtv_four'", TextView.class);
    target.mll_topline = Utils.findRequiredViewAsType(source, R.id.ll_details_topline, "field 'mll_topline'", LinearLayout.class);
    // The head field is bound to an id with an iv prefix but typed as CircleImageView, so the view
    // in the layout must be that class or a subclass for the cast to pass.
    target.mcv_head = Utils.findRequiredViewAsType(source, R.id.iv_details_head, "field 'mcv_head'", CircleImageView.class);
    target.mtv_content = Utils.findRequiredViewAsType(source, R.id.tv_details_content, "field 'mtv_content'", TextView.class);
  }

  /**
   * Subclasses overriding unbind must call this implementation, as CallSuper marks, or these
   * fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuctionDetailsAct target = this.target;
    // Copying target into a local and nulling this.target first makes any second call throw
    // instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views so they are not kept
    // reachable through it after unbind; any later use of these fields in the activity gets a
    // NullPointerException.
    target.msv_container = null;
    target.mrv_container = null;
    target.mll_bottom = null;
    target.mll_number = null;
    target.mas_number = null;
    target.mll_offer = null;
    target.mpb_progress = null;
    target.mtv_bid = null;
    target.mtv_offer = null;
    target.mll_auto_offer = null;
    target.mtv_auto_offer = null;
    target.mtv_one = null;
    target.mtv_two = null;
    target.mtv_three = null;
    target.mtv_four = null;
    target.mll_topline = null;
    target.mcv_head = null;
    target.mtv_content = null;
  }
}
