/*
 * Shows a category list beside a goods list: picking a category loads its goods, and goods already
 * on screen can be updated in place. initData wires both adapters, asks the SortsPresenter for
 * categories, and subscribes to SortsEvent. showSortsList then selects the first category and
 * calls onRefresh, which requests that category's goods using the id held in mSorts_id. Presenter
 * results arrive through the SortsView methods for replacing, appending, empty and failed lists,
 * and for per-item updates in showRefreshList. getIds supplies the comma-joined ids of the goods
 * shown.
 */
package com.main.app.ui.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseFragment;
import com.main.app.R;
import com.main.app.bus.SortsEvent;
import com.main.app.model.entity.AuctionEntity;
import com.main.app.model.entity.SortsEntity;
import com.main.app.model.entity.SortsGoodsEntity;
import com.main.app.presenter.SortsPresenter;
import com.main.app.ui.AuctionDetailsAct;
import com.main.app.ui.adapter.SortsAdapter;
import com.main.app.ui.adapter.SortsGoodsAdapter;
import com.main.app.view.SortsView;
import com.module.app.base.BaseEntity;
import com.module.app.base.BaseRecyclerViewAdapter;
import com.module.app.cusom.recyclerview.XRecyclerView;
import com.module.app.event.BusProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class TabSortsFragment extends BaseFragment<SortsPresenter> implements XRecyclerView.LoadingListener, SortsView, AdapterView.OnItemClickListener, BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Separator used by getIds. The joined string never starts or ends with it.
     */
    private static final String CHAR_AUCTION_IDS = ",";

    @BindView(R.id.lv_sort_sort)
    ListView mListview;
    @BindView(R.id.rv_sort_container)
    XRecyclerView mrv_container;
    @BindView(R.id.tv_sort_nodata)
    TextView mtv_nodata;

    private SortsAdapter mAdapter_sorts;
    private SortsGoodsAdapter mAdapter_goods;

    private ArrayList<SortsEntity> mlist_sorts = new ArrayList<>();
    private ArrayList<SortsGoodsEntity> mlist_goods = new ArrayList<>();

    /**
     * Id of the selected category, which onRefresh and category taps use to request goods. It
     * stays null until showSortsList or a category tap sets it.
     */
    private String mSorts_id;
    /**
     * Index of the highlighted category, used to clear its flag on the next tap. It starts at 0 to
     * match showSortsList selecting the first entry.
     */
    private int mPosition_last = 0;

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().onPause();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sort;
    }

    @Override
    public void initData() {
        mAdapter_sorts = new SortsAdapter(getContext(), mlist_sorts);
        mListview.setAdapter(mAdapter_sorts);

        // 创建布局管理
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        mrv_container.setLayoutManager(manager);
        // 关闭加载更多
        mrv_container.setLoadingMoreEnabled(false);

        mAdapter_goods = new SortsGoodsAdapter(getActivity(), mlist_goods);
        mrv_container.setAdapter(mAdapter_goods);

        // Categories are requested once per view creation, and the result arrives in
        // showSortsList.
        getPresenter().onSortsList();

        // Released when the view goes, as initData runs again with each new view.
        BusProvider.getBus().toFlowable(SortsEvent.class).compose(this.<SortsEvent>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Consumer<SortsEvent>() {
            @Override
            public void accept(@NonNull SortsEvent event) throws Exception {
                // Tag 0 resumes presenter work only while the fragment is visible. Tag 1 pauses
                // regardless of visibility. Any other tag is ignored.
                switch (event.getTag()) {
                    case 0:
                        // 仅在可见时更新数据
                        if (isVisible()) {
                            getPresenter().onResume();
                        }
                        break;
                    case 1:
                        getPresenter().onPause();
                        break;
                }
            }
        });
    }

    @Override
    public void setListener() {
        // Category rows use the AdapterView overload of onItemClick, and goods rows use the
        // BaseEntity overload.
        mListview.setOnItemClickListener(this);
        mrv_container.setLoadingListener(this);
        mAdapter_goods.setOnItemClickListener(this);
    }

    @Override
    public SortsPresenter newPresenter() {
        return new SortsPresenter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Moves the highlight from mPosition_last to the tapped row, stores that row's id, and
        // requests the category's goods. For example, tapping row 2 while row 0 is highlighted
        // clears row 0, marks row 2, sets mPosition_last to 2 and loads row 2's goods. The loading
        // indicator shows only while the fragment is visible, but the request is sent either way.
        if (mAdapter_sorts.getCount() > 0) {
            mListview.setSelection(position);
            mAdapter_sorts.getItem(mPosition_last).isSelected = false;
            mAdapter_sorts.getItem(position).isSelected = true;
            mSorts_id = mlist_sorts.get(position).id;
            mPosition_last = position;
            mAdapter_sorts.notifyDataSetChanged();

            if (isVisible()) {
                getVDelegate().showLoading();
            }

            getPresenter().onSortsGoodsList(mSorts_id);
        }
    }

    @Override
    public void onItemClick(BaseEntity entity) {
        // Only goods entities open the details screen, passing the goods id under the key "id".
        if (entity instanceof SortsGoodsEntity) {
            Bundle bundle = new Bundle();
            bundle.putString("id", ((SortsGoodsEntity) entity).id);
            getVDelegate().startIntent(AuctionDetailsAct.class, bundle);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole goods list of the current category.
        getPresenter().onSortsGoodsList(mSorts_id);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showRefreshData(ArrayList<SortsGoodsEntity> list_goods) {
        // Replaces the goods and ends the refresh state. It also hides the empty-state text that
        // an earlier showNoData may have shown.
        mtv_nodata.setVisibility(View.GONE);
        mlist_goods.clear();
        mlist_goods.addAll(list_goods);
        mrv_container.refreshComplete();
        mAdapter_goods.notifyDataSetChanged();
    }

    @Override
    public void showLoadData(ArrayList<SortsGoodsEntity> list_goods) {
        mtv_nodata.setVisibility(View.GONE);
        // Appends to the current goods without clearing them, then ends the load-more state.
        mlist_goods.addAll(list_goods);
        mrv_container.loadMoreComplete();
        mAdapter_goods.notifyDataSetChanged();
    }

    @Override
    public void showNoMoreData() {
        mrv_container.setLoadComplete();
    }

    @Override
    public void showLoadFailure() {
        // The failure carries no detail about which request failed, so both the refresh and
        // load-more states are ended. The current goods stay on screen.
        mrv_container.refreshComplete();
        mrv_container.loadMoreComplete();
    }

    @Override
    public void showNoData() {
        // Shows the empty text and clears the goods, so an empty category does not keep showing
        // the previous category's items.
        mtv_nodata.setVisibility(View.VISIBLE);
        mrv_container.refreshComplete();
        mrv_container.loadMoreComplete();

        mlist_goods.clear();
        mAdapter_goods.notifyDataSetChanged();
    }

    @Override
    public void showSortsList(ArrayList<SortsEntity> list_sorts) {
        // Clears and refills the categories, then marks index 0, stores its id and refreshes goods
        // for it.
        mlist_sorts.clear();
        mlist_sorts.addAll(list_sorts);
        mAdapter_sorts.notifyDataSetChanged();
        mlist_sorts.get(0).isSelected = true;
        mSorts_id = mlist_sorts.get(0).id;
        mListview.setSelection(0);
        onRefresh();
    }

    @Override
    public void showRefreshList(ArrayList<AuctionEntity.AuctionGoods> list_goods) {
        // Applies an update only when the new list has the same nonzero size as the goods on
        // screen; otherwise the update is ignored. Items are matched by index, not by searching
        // for ids.
        int size_old = mlist_goods.size();
        int size_new = list_goods.size();
        if ((size_old == size_new) && size_old != 0) {
            for (int index = 0; index < size_old; index++) {
                // 待更新的列表相关数据
                SortsGoodsEntity entity_old = mlist_goods.get(index);
                String id_old = entity_old.id;
                String price_old = entity_old.price;
                String status_old = entity_old.status;

                // 后台返回的数据
                AuctionEntity.AuctionGoods entity_new = list_goods.get(index);
                String id_new = entity_new.id;
                String price_new = entity_new.price;
                String status_new = entity_new.status;

                // The condition reduces to: same id at this index, and a different price or a
                // different status. For example, old id "8" at price "10" against new id "8" at
                // price "12" is changed. Same id, price and status is left alone, and a different
                // id at this index is skipped.
                if ((TextUtils.equals(id_old, id_new) && !TextUtils.equals(price_old, price_new))
                        || (!TextUtils.equals(status_old, status_new) && TextUtils.equals(id_old, id_new)
                        && TextUtils.equals(price_old, price_new))) {
                    // Flags the item and copies the price, status, countdown time and nickname
                    // from the new entry. The id and the remaining fields stay as they were.
                    entity_old.isChanged = true;
                    entity_old.price = price_new;
                    entity_old.counttime = entity_new.counttime;
                    entity_old.status = entity_new.status;
                    entity_old.nickname = entity_new.nickname;
                    mlist_goods.set(index, entity_old);
                    mAdapter_goods.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public String getIds() {
        // Joins the shown goods ids in list order. For example, ids "7", "9" and "12" give
        // "7,9,12", and an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        int size = mlist_goods.size();
        for (int index = 0; index < size; index++) {
            if (index > 0) {
                sb.append(CHAR_AUCTION_IDS);
            }
            sb.append(mlist_goods.get(index).id);
        }
        return sb.toString();
    }

}
