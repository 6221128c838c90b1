/*
 * Fragment that shows one auction order list, filtered by the type string passed to newInstance.
 * initData hides the list, shows the loading state and asks AuctionPresenter for the first page;
 * the presenter answers through the AuctionView methods, which fill or extend mlist and switch the
 * MultipleStatusView between content, empty and no-network. Pull to refresh, load more and the
 * retry view go back to the presenter with the same type, and a broadcast with the
 * "app_action_data" action, listened for from onResume, reloads the list. Item clicks open a page
 * chosen by the entry's type.
 */
package com.main.app.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseFragment;
import com.zenlenix.app.ui.WebAct;
import com.github.mzule.activityrouter.router.Routers;
import com.main.app.R;
import com.main.app.model.entity.AuctionMineEntity;
import com.main.app.presenter.AuctionPresenter;
import com.main.app.ui.AuctionDetailsAct;
import com.main.app.ui.adapter.AuctionMineAdapter;
import com.main.app.view.AuctionView;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.base.BaseRecyclerViewAdapter;
import com.module.app.cusom.MultipleStatusView;
import com.module.app.cusom.recyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 拍卖 - 单列表页面
 */
public class AuctionFragment extends BaseFragment<AuctionPresenter> implements AuctionView, XRecyclerView.LoadingListener, View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Argument key under which newInstance stores the type and onCreate reads it back.
     */
    private static final String KEY_AUCTION_TYPE = "auction_type";
    @BindView(R.id.mv_auction_container)
    MultipleStatusView msv_container;
    @BindView(R.id.rv_auction_container)
    XRecyclerView mrv_container;
    private AuctionMineAdapter mAdapter;
    private ArrayList<AuctionMineEntity> mlist = new ArrayList<>();
    // 状态类型
    private String mType;

    /**
     * 初始化 -> 获取类型
     */
    public static AuctionFragment newInstance(String type) {
        // Keeping the type in the arguments lets it be read again in onCreate when the system
        // recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_AUCTION_TYPE, type);
        AuctionFragment auctionFragment = new AuctionFragment();
        auctionFragment.setArguments(bundle);
        return auctionFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when the fragment came from newInstance or otherwise had
        // arguments set.
        mType = getArguments().getString(KEY_AUCTION_TYPE);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auction;
    }

    @Override
    public void initData() {
        // RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mrv_container.setLayoutManager(layoutManager);
        // 数据适配
        mAdapter = new AuctionMineAdapter(getActivity(), mlist);
        mrv_container.setAdapter(mAdapter);
        // The list stays hidden until showRefreshData delivers the first page.
        mrv_container.setVisibility(View.GONE);
        msv_container.showLoading();
        getPresenter().onRefresh(mType);
    }

    @Override
    public void setListener() {
        mrv_container.setLoadingListener(this);
        msv_container.setOnRetryClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public AuctionPresenter newPresenter() {
        return new AuctionPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.msv_no_network_retry_view == id) {
            msv_container.showLoading();
            // Goes through onRefresh so paging is enabled again as well.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().onRefresh(mType);
        // 刷新可以加载
        mrv_container.setLoadingMoreEnabled(true);
    }

    @Override
    public void onLoadMore() {
        getPresenter().onLoad(mType);
    }

    @Override
    public void showRefreshData(ArrayList<AuctionMineEntity> list) {
        // A refresh replaces the whole list; showLoadData only appends.
        mlist.clear();
        mlist.addAll(list);
        mrv_container.refreshComplete();
        mAdapter.notifyDataSetChanged();
        mrv_container.setVisibility(View.VISIBLE);
        msv_container.showContent();
    }

    @Override
    public void showLoadData(ArrayList<AuctionMineEntity> list) {
        mlist.addAll(list);
        mrv_container.loadMoreComplete();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMoreData() {
        // Marks the end of paging; onRefresh turns load-more back on.
        mrv_container.setLoadComplete();
        msv_container.showContent();
    }

    @Override
    public void showLoadFailure() {
        // Both indicators are stopped because this one callback serves a failed refresh and a
        // failed page load alike.
        mrv_container.refreshComplete();
        mrv_container.loadMoreComplete();
        // 显示网络异常界面
        if (mlist.size() <= 0) {
            // Rows already loaded stay on screen; the no-network view appears only when there is
            // nothing to show.
            msv_container.showNoNetwork();
        }
    }

    @Override
    public void showNoData() {
        mrv_container.refreshComplete();
        mrv_container.loadMoreComplete();
        // mlist is left as it is; only the status view changes.
        msv_container.showEmpty();
    }

    @Override
    public void onItemClick(BaseEntity entity) {
        if (entity instanceof AuctionMineEntity) {
            // The entry's type picks the target, and types outside 1 to 5 do nothing: 1 and 4 open
            // a web page with the order or logistics URL, 3 opens the auction details by id, and 2
            // and 5 open router paths built from the id.
            switch (((AuctionMineEntity) entity).type) {
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putString("title", AppManager.getString(R.string.auction_order_details));
                    bundle.putString("url", ((AuctionMineEntity) entity).url_order_detail);
                    getVDelegate().startIntent(WebAct.class, bundle);
                    break;
                case 2:
                    // Base path, id and ywid joined by slashes, so id "12" and ywid "7" end in
                    // "/12/7".
                    String url = TextUtils.concat("http://auction.com/payconfirm", "/", ((AuctionMineEntity) entity).id, "/", ((AuctionMineEntity) entity).ywid).toString();
                    Routers.open(AppManager.getContext(), url);
                    break;
                case 3:
                    Bundle detailsBundle = new Bundle();
                    detailsBundle.putString("id", ((AuctionMineEntity) entity).id);
                    getVDelegate().startIntent(AuctionDetailsAct.class, detailsBundle);
                    break;
                case 4:
                    Bundle logisticsBundle = new Bundle();
                    logisticsBundle.putString("title", AppManager.getString(R.string.auction_logistics_details));
                    logisticsBundle.putString("url", ((AuctionMineEntity) entity).wuliu_url);
                    getVDelegate().startIntent(WebAct.class, logisticsBundle);
                    break;
                case 5:
                    // Same pattern with a fixed last segment "0"; this route is opened from the
                    // activity rather than the application context.
                    String sunUrl = TextUtils.concat("http://auction.com/sun", "/", ((AuctionMineEntity) entity).id, "/", "0").toString();
                    Routers.open(getActivity(), sunUrl);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume; a matching broadcast triggers onRefresh in handleReceiver.
        registerReceiver(new String[]{"app_action_data"});
    }

    @Override
    protected void handleReceiver(@NonNull Intent intent, String action) {
        super.handleReceiver(intent, action);
        // Action match ignores case.
        if ("app_action_data".equalsIgnoreCase(action)) {
            onRefresh();
        }
    }
}
