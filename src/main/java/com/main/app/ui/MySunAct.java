/*
 * Shows a paged list of SunEntity items for one type, read from the "sun_type" extra and
 * defaulting to "1", fetched through MySunPresenter into an XRecyclerView that sits inside a
 * MultipleStatusView with loading, content, empty and no-network states. initData hands the shared
 * mlist to the adapter and starts the first refresh. The presenter answers through the show*
 * callbacks, each of which changes mlist in place before notifying the adapter. A tapped item
 * either opens a web page or routes to another screen, and its id is kept in mId so that a later
 * "app_action_data" broadcast can mark that item as CHECK.
 */
package com.main.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseActivity;
import com.zenlenix.app.ui.WebAct;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.main.app.R;
import com.main.app.model.entity.SunEntity;
import com.main.app.presenter.MySunPresenter;
import com.main.app.ui.adapter.SunAdapter;
import com.main.app.view.MySunView;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.base.BaseRecyclerViewAdapter;
import com.module.app.cusom.MultipleStatusView;
import com.module.app.cusom.TopBarView;
import com.module.app.cusom.recyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * The ":sun_type" path segment is matched under the same name as the SUN_TYPE extra key that
 * initData reads.
 */
@Router({"http://auction.com/mysun/:sun_type", "mysun"})
public class MySunAct extends BaseActivity<MySunPresenter> implements MySunView, XRecyclerView.LoadingListener, View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {
    private TopBarView mtb_top;
    @BindView(R.id.mv_sun_container)
    MultipleStatusView msv_container;
    @BindView(R.id.rv_sun_container)
    XRecyclerView mrv_container;
    private static final String SUN_TYPE = "sun_type";
    public static final String STATUS_CHECK = "CHECK";
    public static final String STATUS_FAIL = "FAIL";
    // The adapter receives this same list object, so it must only be changed in place
    // (clear/addAll); assigning a new list would leave the adapter showing the old one.
    private ArrayList<SunEntity> mlist = new ArrayList<>();
    private SunAdapter mAdapter;
    // Used for every refresh and load-more request; stays "1" when the launching intent has no
    // "sun_type" extra.
    private String mType = "1";
    // Null until a type-2 item is clicked; handleReceiver matches list items against it.
    private String mId;

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes to the same action string that handleReceiver checks for.
        registerReceiver(new String[]{"app_action_data"});
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_sun;
    }

    @Override
    public void initData() {
        setActivityName(MySunAct.class.getSimpleName());
        this.mtb_top = new TopBarView(this);
        this.mtb_top.setTitle(R.string.sun_app_title);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(SUN_TYPE)) {
            mType = bundle.getString(SUN_TYPE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mrv_container.setLayoutManager(manager);
        mAdapter = new SunAdapter(this, mlist);
        mrv_container.setAdapter(mAdapter);
        // The list stays hidden behind the loading view until showRefreshData makes it visible.
        mrv_container.setVisibility(View.GONE);
        msv_container.showLoading();
        getPresenter().onRefresh(mType);
    }

    @Override
    public void setListener() {
        // Relies on initData having already created mAdapter and mtb_top; otherwise these calls
        // dereference null.
        mtb_top.setOnButtonClickListener(this);
        msv_container.setOnRetryClickListener(this);
        mrv_container.setLoadingListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public MySunPresenter newPresenter() {
        return new MySunPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_actionbar_back == id) {
            this.onFinish();
        } else if (R.id.msv_no_network_retry_view == id) {
            msv_container.showLoading();
            getPresenter().onRefresh(mType);
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().onRefresh(mType);
    }

    @Override
    public void onLoadMore() {
        getPresenter().onLoad(mType);
    }

    @Override
    public void showRefreshData(ArrayList<SunEntity> list) {
        // A refresh replaces the whole list, so page one from the presenter discards all
        // previously appended pages.
        mlist.clear();
        mlist.addAll(list);
        mrv_container.refreshComplete();
        mAdapter.notifyDataSetChanged();
        mrv_container.setVisibility(View.VISIBLE);
        msv_container.showContent();
    }

    @Override
    public void showLoadData(ArrayList<SunEntity> list) {
        // Load-more appends, so with 20 items shown and 10 more returned the list holds 30.
        mlist.addAll(list);
        mrv_container.loadMoreComplete();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMoreData() {
        mrv_container.setLoadComplete();
        // Also moves the status view out of the loading state when the first fetch already reports
        // no more data.
        msv_container.showContent();
    }

    @Override
    public void showLoadFailure() {
        // Both gestures are completed because a failure can follow either a refresh or a
        // load-more.
        mrv_container.refreshComplete();
        mrv_container.loadMoreComplete();
        // The no-network view is shown only when nothing is displayed; after a failed load-more on
        // 20 items, the 20 stay visible.
        if (mlist.size() <= 0)
            msv_container.showNoNetwork();
    }

    @Override
    public void showNoData() {
        mrv_container.refreshComplete();
        mrv_container.loadMoreComplete();
        msv_container.showEmpty();
    }

    @Override
    public void onItemClick(BaseEntity base) {
        if (base instanceof SunEntity) {
            // Type 1 opens WebAct with the item's url; type 2 routes by pid; any other type does
            // nothing.
            switch (((SunEntity) base).type) {
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putString("title", AppManager.getString(R.string.sun_details));
                    bundle.putString("url", ((SunEntity) base).url);
                    getVDelegate().startIntent(WebAct.class, bundle);
                    break;
                case 2:
                    // Remembered so the broadcast handled in handleReceiver can find this item
                    // again.
                    mId = ((SunEntity) base).id;
                    String url = TextUtils
                            .concat("http://auction.com/sun", "/", ((SunEntity) base).pid, "/", "1")
                            .toString();
                    Routers.open(this, url);
                    break;
            }
        }
    }

    @Override
    protected void handleReceiver(@NonNull Intent intent, String action) {
        super.handleReceiver(intent, action);

        // Mark the last opened item as under review
        if ("app_action_data".equalsIgnoreCase(action)) {
            // Stops at the first item whose id matches, ignoring case. While mId is null,
            // equalsIgnoreCase returns false for every item, so nothing is marked.
            for (int i = 0; i < mlist.size(); i++) {
                if (mlist.get(i).id.equalsIgnoreCase(mId)) {
                    mlist.get(i).status = STATUS_CHECK;
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
