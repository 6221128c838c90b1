/*
 * Fills the fragment's three bound fields by looking up views by id in the given root view; each
 * lookup fails if the view is missing or of the wrong type. unbind nulls those fields and drops
 * the fragment reference.
 */
package com.main.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;
import com.module.app.cusom.MultipleStatusView;
import com.module.app.cusom.recyclerview.XRecyclerView;

public class TabHomeFragment_ViewBinding implements Unbinder {
    private TabHomeFragment target;

    @UiThread
    public TabHomeFragment_ViewBinding(TabHomeFragment target, View source) {
        this.target = target;

        target.msv_container = Utils.findRequiredViewAsType(source, R.id.mv_home_container, "field 'msv_container'", MultipleStatusView.class);
        target.miv_message = Utils.findRequiredViewAsType(source, R.id.iv_home_message, "field 'miv_message'", ImageView.class);
        target.mrv_container = Utils.findRequiredViewAsType(source, R.id.rv_home_container, "field 'mrv_container'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabHomeFragment target = this.target;
        // The target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msv_container = null;
        target.miv_message = null;
        target.mrv_container = null;
    }
}
