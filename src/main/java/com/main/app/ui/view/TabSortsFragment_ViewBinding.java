/*
 * Binds the category ListView, goods XRecyclerView and empty-state TextView of TabSortsFragment
 * from a layout, and nulls them on unbind. A lookup fails for a missing id or a wrong view type. A
 * second unbind throws because target is cleared on the first.
 */
package com.main.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.app.R;
import com.module.app.cusom.recyclerview.XRecyclerView;

public class TabSortsFragment_ViewBinding implements Unbinder {
    private TabSortsFragment target;

    @UiThread
    public TabSortsFragment_ViewBinding(TabSortsFragment target, View source) {
        this.target = target;

        target.mListview = Utils.findRequiredViewAsType(source, R.id.lv_sort_sort, "field 'mListview'", ListView.class);
        target.mrv_container = Utils.findRequiredViewAsType(source, R.id.rv_sort_container, "field 'mrv_container'", XRecyclerView.class);
        target.mtv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_sort_nodata, "field 'mtv_nodata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabSortsFragment target = this.target;
        // Only a single unbind is allowed, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListview = null;
        target.mrv_container = null;
        target.mtv_nodata = null;
    }
}
