/*
 * Fragment for the deal feed: a paged list of closed deals loaded through DealPresenter, plus a
 * scrolling headline fed from the event bus. The list side works like the other order lists, with
 * the presenter answering through the DealView methods that fill mlist and switch the status view.
 * Each AuctionMsgEvent arriving while the fragment is visible rewrites the headline and stores its
 * entity as the headline's tag, which a click on the headline reads to open that auction's
 * details.
 */
package com.main.app.ui.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseFragment;
import com.main.app.R;
import com.main.app.bus.AuctionMsgEvent;
import com.main.app.model.entity.AuctionDealEntity;
import com.main.app.model.entity.AuctionMsgEntity;
import com.main.app.presenter.DealPresenter;
import com.main.app.ui.AuctionDetailsAct;
import com.main.app.ui.adapter.DealAdapter;
import com.main.app.view.DealView;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.base.BaseRecyclerViewAdapter;
import com.module.app.cusom.AutoVerticalScrollTextView;
import com.module.app.cusom.MultipleStatusView;
import com.module.app.cusom.recyclerview.XRecyclerView;
import com.module.app.event.BusProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 成交动态
 */
public class TabDealFragment extends BaseFragment<DealPresenter> implements XRecyclerView.LoadingListener, DealView, BaseRecyclerViewAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.mv_deal_container)
    MultipleStatusView msv_container;
    @BindView(R.id.rv_deal_container)
    XRecyclerView mrv_container;
    @BindView(R.id.tv_topline_content)
    AutoVerticalScrollTextView mTopline;
    /**
     * Owned by the fragment and shared with DealAdapter; the show methods change it in place and
     * then notify the adapter.
     */
    private ArrayList<AuctionDealEntity> mlist = new ArrayList<>();
    private DealAdapter mAdapter;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_deal;
    }

    @Override
    public void initData() {
        // RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mrv_container.setLayoutManager(layoutManager);
        // 数据适配
        mAdapter = new DealAdapter(getActivity(), mlist);
        mrv_container.setAdapter(mAdapter);
        // Hidden until showRefreshData brings the first page.
        mrv_container.setVisibility(View.GONE);
        msv_container.showLoading();
        getPresenter().onRefresh();
        // Headline updates arrive as AuctionMsgEvent on the bus rather than from the presenter.
        // Released when the view goes, as initData runs again with each new view.
        BusProvider.getBus().toFlowable(AuctionMsgEvent.class).compose(this.<AuctionMsgEvent>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Consumer<AuctionMsgEvent>() {
            @Override
            public void accept(@NonNull AuctionMsgEvent auctionMsgEvent) throws Exception {
                // Events arriving while the fragment is not visible are dropped, so the headline
                // keeps its last text.
                if (isVisible()) {
                    AuctionMsgEntity entity = auctionMsgEvent.getTag();
                    // Both the item name and the winner's nickname must be non-empty, otherwise
                    // the event is ignored.
                    if (!TextUtils.isEmpty(entity.name) && !TextUtils.isEmpty(entity.win_nickname)) {
                        SpannableString span = new SpannableString(entity.name);
                        // Colors the whole name: a 5-character name gets the theme color over 0 to
                        // 5.
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppManager.getContext(), R.color.colorTheme)), 0, entity.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The tag is set with the text so that a click opens the auction currently
                        // shown.
                        mTopline.setTag(entity);
                        // Fixed words around the nickname, then the colored name.
                        mTopline.setText(TextUtils.concat("恭喜", entity.win_nickname, "中得", span));
                    }
                }
            }
        });
    }

    @Override
    public void setListener() {
        mrv_container.setLoadingListener(this);
        mAdapter.setOnItemClickListener(this);
        msv_container.setOnRetryClickListener(this);
        // A click on the headline is handled in onClick through its tag.
        mTopline.setOnClickListener(this);
    }

    @Override
    public DealPresenter newPresenter() {
        return new DealPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.msv_no_network_retry_view == id) {
            // Retries without switching to the loading state first.
            getPresenter().onRefresh();
        } else if (R.id.tv_topline_content == id) {
            AuctionMsgEntity entity = (AuctionMsgEntity) mTopline.getTag();
            // No tag until the first headline event, so a click before that does nothing.
            if (null != entity) {
                Bundle bundle = new Bundle();
                bundle.putString("id", entity.id);
                getVDelegate().startIntent(AuctionDetailsAct.class, bundle);
            }
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().onRefresh();
    }

    @Override
    public void onLoadMore() {
        getPresenter().onLoad();
    }

    @Override
    public void onItemClick(BaseEntity entity) {
        // Only deal entries open details, by their id.
        if (entity instanceof AuctionDealEntity) {
            Bundle bundle = new Bundle();
            bundle.putString("id", ((AuctionDealEntity) entity).id);
            getVDelegate().startIntent(AuctionDetailsAct.class, bundle);
        }
    }

    @Override
    public void showRefreshData(ArrayList<AuctionDealEntity> list) {
        // A refresh replaces the list; showLoadData appends to it.
        mlist.clear();
        mlist.addAll(list);
        mrv_container.refreshComplete();
        mAdapter.notifyDataSetChanged();
        mrv_container.setVisibility(View.VISIBLE);
        msv_container.showContent();
    }

    @Override
    public void showLoadData(ArrayList<AuctionDealEntity> list) {
        mlist.addAll(list);
        mrv_container.loadMoreComplete();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMoreData() {
        // Stops paging and shows the content view.
        mrv_container.setLoadComplete();
        msv_container.showContent();
    }

    @Override
    public void showLoadFailure() {
        // One failure callback covers refresh and load-more, so both indicators are stopped.
        mrv_container.refreshComplete();
        mrv_container.loadMoreComplete();
        // 显示网络异常界面
        if (mlist.size() <= 0) {
            // The no-network view replaces the list only when nothing has been loaded.
            msv_container.showNoNetwork();
        }
    }

    @Override
    public void showNoData() {
        mrv_container.refreshComplete();
        mrv_container.loadMoreComplete();
        // Only the status view changes; mlist keeps whatever it held.
        msv_container.showEmpty();
    }
}
