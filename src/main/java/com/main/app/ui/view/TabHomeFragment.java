/*
 * Runs the home tab: a two-column grid of auction goods with a header that holds an image banner,
 * a scrolling winner line, up to five menu buttons and two tabs. The fragment is the view for
 * HomePresenter. It asks the presenter to refresh or load, and the presenter calls back the show
 * methods, which replace, append, patch in place or clear the shared list mlist that the adapter
 * renders. Tab switches, pull-to-refresh, load-more and the retry button all lead back to
 * presenter refresh or load calls. Bus events update the winner line and pause or resume the
 * presenter. Banner taps and menu taps share one dispatcher, which turns a menu type into a route,
 * a main-tab broadcast or a web page.
 */
package com.main.app.ui.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zenlenix.app.kits.ActivityKits;
import com.zenlenix.app.model.entity.UserEntity;
import com.zenlenix.app.ui.BaseFragment;
import com.zenlenix.app.ui.WebAct;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.mzule.activityrouter.router.Routers;
import com.main.app.R;
import com.main.app.bus.AuctionMsgEvent;
import com.main.app.bus.HomeEvent;
import com.main.app.model.entity.AuctionEntity;
import com.main.app.model.entity.AuctionMsgEntity;
import com.main.app.presenter.HomePresenter;
import com.main.app.ui.AuctionDetailsAct;
import com.main.app.ui.adapter.AuctionAdapter;
import com.main.app.ui.widget.MenuLayout;
import com.main.app.view.HomeView;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.base.BaseRecyclerViewAdapter;
import com.module.app.cusom.AutoVerticalScrollTextView;
import com.module.app.cusom.MineBGABanner;
import com.module.app.cusom.MultipleStatusView;
import com.module.app.cusom.recyclerview.XRecyclerView;
import com.module.app.cusom.tablayout.TabLayout;
import com.module.app.event.BusProvider;
import com.module.app.imageloader.ILoader;
import com.module.app.kit.ScreenKits;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * @ Describe 首页
 * ---------------
 */
public class TabHomeFragment extends BaseFragment<HomePresenter> implements View.OnClickListener, XRecyclerView.LoadingListener, MineBGABanner.Adapter<ImageView, AuctionEntity.AuctionMenu>,
        HomeView, MineBGABanner.Delegate<ImageView, AuctionEntity.AuctionMenu>, BaseRecyclerViewAdapter.OnItemClickListener {
    /**
     * Separator that getIds puts between item ids, so ids 3, 8 and 15 give "3,8,15".
     */
    private static final String CHAR_AUCTION_IDS = ",";

    /**
     * The default image is used both as placeholder and on error; initData switches the scale type
     * to center crop.
     */
    private ILoader.Options mOptions = new ILoader.Options(R.drawable.ic_default_image_square, R.drawable.ic_default_image_square);
    /**
     * Its tag holds the last winner entity shown, which onClick reads to open that auction.
     */
    private AutoVerticalScrollTextView mTopline;
    @BindView(R.id.mv_home_container)
    MultipleStatusView msv_container;
    @BindView(R.id.iv_home_message)
    ImageView miv_message;
    @BindView(R.id.rv_home_container)
    XRecyclerView mrv_container;
    /**
     * The header views below are set only by initHeader, so they are null until initData has run.
     */
    private LinearLayout mll_menu;
    private TabLayout mTabLayout;
    private AuctionAdapter mAdapter;
    private MineBGABanner mBGABanner;
    /**
     * Ids given to menu buttons in order; the array length of five caps showMenu, and onClick
     * spots a menu tap by these ids.
     */
    private int[] mIds = new int[]{R.id.home_menu_one, R.id.home_menu_two, R.id.home_menu_three,
            R.id.home_menu_four, R.id.home_menu_five};
    /**
     * Backs the adapter: showRefreshData replaces its contents, showLoadData appends,
     * showRefreshList patches items in place and showNoData clears it.
     */
    private ArrayList<AuctionEntity.AuctionGoods> mlist = new ArrayList<>();
    private int mWidth = ScreenKits.getScreenWidth();
    /**
     * Banner height is 0.438 of the screen width, truncated to int; a 1080 px wide screen gives
     * 473 px.
     */
    private int mHeight = (int) (ScreenKits.getScreenWidth() * 0.438);
    /**
     * Set when showRefreshList changes any item and reset there just before the adapter is
     * notified.
     */
    private boolean mIsChanged = false;
    /**
     * Menu type strings that dealWithMenu compares without regard to case.
     */
    private static final String TYPE_RECHARGE = "recharge";
    private static final String TYPE_SHAIDAN = "shaidan";
    private static final String TYPE_HOME = "tab_home";
    private static final String TYPE_DEAL = "new_success";
    private static final String TYPE_SORTS = "tab_sorts";
    private static final String TYPE_MINE = "tab_mine";
    private static final String TYPE_DETAIL = "detail";


    /**
     * Selecting a tab passes its index (0 auctions, 1 zone) to the presenter and reloads from the
     * start, which also turns load-more back on.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelected = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            getPresenter().setTabType(position);
            getVDelegate().showLoading();
            onRefresh();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's pause and resume hooks follow the fragment's, and HomeEvent tags call
        // the same hooks.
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
        return R.layout.fragment_home;
    }

    private void initHeader() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_header_home, null);
        mBGABanner = (MineBGABanner) header.findViewById(R.id.ba_home_header_content);
        mTopline = (AutoVerticalScrollTextView) header.findViewById(R.id.tv_topline_content);
        mTabLayout = (TabLayout) header.findViewById(R.id.tb_home_header_tab);
        mll_menu = (LinearLayout) header.findViewById(R.id.ll_home_header_menu);
        // The cast needs the banner's parent in the header layout to be a LinearLayout; the forced
        // height keeps the banner at a fixed ratio to screen width.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBGABanner.getLayoutParams();
        params.height = mHeight;
        mBGABanner.setLayoutParams(params);
        // Added as a recycler header so banner, menu and tabs scroll with the grid.
        mrv_container.addHeaderView(header);
    }

    @Override
    public void initData() {
        // The header views and mAdapter are made here, and the listeners set in setListener use
        // them.
        initHeader();
        mBGABanner.setAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mrv_container.setHasFixedSize(true);
        mrv_container.setLayoutManager(layoutManager);
        mAdapter = new AuctionAdapter(getActivity(), mlist);
        mrv_container.setAdapter(mAdapter);
        // The first tab is added already selected.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.home_auction), true);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.home_zone), false);
        mTabLayout.setSelectedTabIndicatorWidth(ScreenKits.dip2px(13));
        // The list stays hidden behind the loading view until showRefreshData makes it visible.
        mrv_container.setVisibility(View.GONE);
        msv_container.showLoading();
        getPresenter().onRefresh();
        mOptions.scaleType(ImageView.ScaleType.CENTER_CROP);
        // Both subscriptions are released when the view goes, as initData runs again with each new
        // view.
        BusProvider.getBus().toFlowable(AuctionMsgEvent.class).compose(this.<AuctionMsgEvent>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Consumer<AuctionMsgEvent>() {
            @Override
            public void accept(@NonNull AuctionMsgEvent auctionMsgEvent) throws Exception {
                // Events are dropped while the fragment is not visible, so the line keeps the last
                // winner.
                if (isVisible()) {
                    AuctionMsgEntity entity = auctionMsgEvent.getTag();
                    // The line is changed only when both the item name and the winner nickname are
                    // present.
                    if (!TextUtils.isEmpty(entity.name) && !TextUtils.isEmpty(entity.win_nickname)) {
                        // The item name is coloured in the theme colour over its whole length.
                        SpannableString span2 = new SpannableString(entity.name);
                        span2.setSpan(
                                new ForegroundColorSpan(ContextCompat.getColor(AppManager.getContext(), R.color.colorTheme)),
                                0, entity.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTopline.setTag(entity);
                        mTopline.setText(TextUtils.concat("恭喜", entity.win_nickname, "中得", span2));
                    }
                }
            }
        });
        BusProvider.getBus().toFlowable(HomeEvent.class).compose(this.<HomeEvent>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Consumer<HomeEvent>() {
            @Override
            public void accept(@NonNull HomeEvent homeEvent) throws Exception {
                // Tag 0 resumes the presenter only while visible; tag 1 pauses it in any case;
                // other tags are ignored.
                switch (homeEvent.getTag()) {
                    case 0:
                        if (isVisible()) {
                            getPresenter().onResume();
                        }
                        break;
                    case 1:
                        getPresenter().onPause();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void setListener() {
        mBGABanner.setDelegate(this);
        miv_message.setOnClickListener(this);
        mTopline.setOnClickListener(this);
        mrv_container.setLoadingListener(this);
        // The retry button reaches onClick under the id msv_no_network_retry_view.
        msv_container.setOnRetryClickListener(this);
        mTabLayout.addOnTabSelectedListener(mOnTabSelected);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public HomePresenter newPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A user who is not logged in gets a login route instead, and ActivityKits.isOld() picks
        // which of the two login routes.
        if (R.id.iv_home_message == id) {
            if (UserEntity.isLogin()) {
                startWebAct(AppManager.getString(R.string.home_message), AppManager.getString(R.string.url_message));
            } else {
                if (ActivityKits.isOld()) {
                    getVDelegate().openActivity("http://auction.com/loginold");
                } else {
                    getVDelegate().openActivity("http://auction.com/login");
                }
            }
        } else if (R.id.tv_topline_content == id) {
            AuctionMsgEntity entity = (AuctionMsgEntity) mTopline.getTag();
            // The tag is empty until the first winner event, so until then a tap does nothing.
            if (entity != null) {
                Bundle bundle = new Bundle();
                bundle.putString("id", entity.id);
                getVDelegate().startIntent(AuctionDetailsAct.class, bundle);
            }
        } else if (R.id.msv_no_network_retry_view == id) {
            msv_container.showLoading();
            getPresenter().onRefresh();
        } else if (R.id.home_menu_one == id
                || R.id.home_menu_two == id
                || R.id.home_menu_three == id
                || R.id.home_menu_four == id
                || R.id.home_menu_five == id) {
            // The menu was put in the tag by showMenu.
            AuctionEntity.AuctionMenu menu = (AuctionEntity.AuctionMenu) v.getTag();
            dealWithMenu(menu);
        }
    }

    @Override
    public void onItemClick(BaseEntity entity) {
        // Only goods items open the details screen; any other entity is ignored.
        if (entity instanceof AuctionEntity.AuctionGoods) {
            Bundle bundle = new Bundle();
            bundle.putString("id", ((AuctionEntity.AuctionGoods) entity).id);
            getVDelegate().startIntent(AuctionDetailsAct.class, bundle);
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().onRefresh();
        // Load-more is turned back on at each refresh, as showNoMoreData may have marked the end.
        mrv_container.setLoadingMoreEnabled(true);
    }

    @Override
    public void onLoadMore() {
        getPresenter().onLoad();
    }

    @Override
    public void fillBannerItem(MineBGABanner banner, final ImageView itemView, AuctionEntity.AuctionMenu model, int position) {
        // When the image is ready the item is sized to screen width by mHeight; both callbacks
        // return false so Glide still sets the image or error drawable itself.
        Glide.with(itemView.getContext())
                .load(model.img)
                .error(R.drawable.ic_default_image_square)
                .dontAnimate()
                .fitCenter()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (itemView != null) {
                            itemView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ViewGroup.LayoutParams params = itemView.getLayoutParams();
                            params.width = mWidth;
                            params.height = mHeight;
                            itemView.setLayoutParams(params);
                        }
                        return false;
                    }
                })
                .into(itemView);
    }

    @Override
    public void onBannerItemClick(MineBGABanner banner, ImageView itemView, AuctionEntity.AuctionMenu model, int position) {
        dealWithMenu(model);
    }

    @Override
    public void showSlider(ArrayList<AuctionEntity.AuctionMenu> list) {
        mBGABanner.setData(list, null);
    }

    @Override
    public void showMenu(ArrayList<AuctionEntity.AuctionMenu> list) {
        // At most five buttons, matching mIds; further items are dropped. Each button has weight
        // 1, so three buttons get a third of the row each.
        int len = list.size();
        if (len > 5) len = 5;
        for (int i = 0; i < len; i++) {
            AuctionEntity.AuctionMenu menu = list.get(i);
            MenuLayout menuLayout = new MenuLayout(mActivity);
            menuLayout.setId(mIds[i]);
            menuLayout.setOnClickListener(this);
            menuLayout.setTag(menu);
            menuLayout.setMenu(menu.img, menu.title);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            mll_menu.addView(menuLayout, params);
        }
    }

    @Override
    public void showRefreshList(ArrayList<AuctionEntity.AuctionGoods> list) {
        // Patches in place only when old and new lists have the same nonzero size, comparing by
        // position. An item is updated when its id matches and the price differs, or id and price
        // match and the status differs. For example, old {id 7, price 10} and new {id 7, price 12}
        // copies price, countdown, status and nickname and flags the item as changed. Positions
        // whose ids differ are left as they are, and lists of different length are not touched.
        int len = mlist.size();
        if (len == list.size() && len != 0) {
            for (int i = 0; i < len; i++) {
                AuctionEntity.AuctionGoods entity_old = mlist.get(i);
                String id_old = entity_old.id;
                String price_old = entity_old.price;
                String status_old = entity_old.status;
                AuctionEntity.AuctionGoods entity_new = list.get(i);
                String id_new = entity_new.id;
                String price_new = entity_new.price;
                String status_new = entity_new.status;
                if ((TextUtils.equals(id_old, id_new) && !TextUtils.equals(price_old, price_new))
                        || (!TextUtils.equals(status_old, status_new) && TextUtils.equals(id_old, id_new) && TextUtils.equals(price_old, price_new))) {
                    mIsChanged = true;
                    entity_old.isChanged = true;
                    entity_old.price = price_new;
                    entity_old.counttime = entity_new.counttime;
                    entity_old.status = entity_new.status;
                    entity_old.nickname = entity_new.nickname;
                    mlist.set(i, entity_old);
                }
            }
        }
        // The adapter is notified at most once per call, and only when some item changed.
        if (mIsChanged) {
            mIsChanged = false;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getIds() {
        // Joins the ids of mlist in list order; an empty list gives an empty string.
        StringBuilder str = new StringBuilder();
        int len = mlist.size();
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                str.append(CHAR_AUCTION_IDS);
            }
            str.append(mlist.get(i).id);
        }
        return str.toString();
    }

    @Override
    public void showRefreshData(ArrayList<AuctionEntity.AuctionGoods> list) {
        // The contents are replaced in place, so the adapter keeps the same list object it was
        // given.
        mlist.clear();
        mlist.addAll(list);
        mrv_container.refreshComplete();
        mAdapter.notifyDataSetChanged();
        getVDelegate().hideLoading();
        mrv_container.setVisibility(View.VISIBLE);
        msv_container.showContent();
    }

    @Override
    public void showLoadData(ArrayList<AuctionEntity.AuctionGoods> list) {
        // New page items go after the current ones; nothing is removed.
        mlist.addAll(list);
        mAdapter.notifyDataSetChanged();
        mrv_container.loadMoreComplete();
    }

    @Override
    public void showNoMoreData() {
        mrv_container.setLoadComplete();
        msv_container.showContent();
    }

    @Override
    public void showLoadFailure() {
        getVDelegate().hideLoading();
        mrv_container.refreshComplete();
        mrv_container.loadMoreComplete();
        // The no-network view is shown only when there is nothing to show; items already listed
        // stay on failure.
        if (mlist.size() <= 0) {
            msv_container.showNoNetwork();
        }
    }

    @Override
    public void showNoData() {
        // Old items are cleared so stale rows do not stay behind the empty view.
        if (mlist.size() > 0) {
            mlist.clear();
            mAdapter.notifyDataSetChanged();
        }
        getVDelegate().hideLoading();
        mrv_container.refreshComplete();
        mrv_container.loadMoreComplete();
        msv_container.showEmpty();
    }

    /**
     * A null menu is ignored. The login need is checked before the type, and a type that is null
     * or unknown falls through to a web page with the menu's title and url.
     */
    private void dealWithMenu(AuctionEntity.AuctionMenu menu) {
        if (menu != null) {
            if ("1".equals(menu.islogin) && !UserEntity.isLogin()) {
                getVDelegate().openActivity("http://auction.com/login");
            } else if(TYPE_DETAIL.equalsIgnoreCase(menu.type)){
                // The detail route path is the base, then "0", then the menu's ygpid.
                String url = TextUtils.concat("http://auction.com/details",
                        "/", "0",
                        "/", menu.ygpid).toString();
                getVDelegate().openActivity(url);
            } else if(TYPE_HOME.equalsIgnoreCase(menu.type)){
                selectedMainTab("home");
            } else if(TYPE_DEAL.equalsIgnoreCase(menu.type)){
                selectedMainTab("deal");
            } else if(TYPE_SORTS.equalsIgnoreCase(menu.type)){
                selectedMainTab("sort");
            } else if(TYPE_MINE.equalsIgnoreCase(menu.type)){
                selectedMainTab("mine");
            } else if(TYPE_RECHARGE.equalsIgnoreCase(menu.type)){
                Routers.open(getActivity(), "http://auction.com/recharge");
            }  else if(TYPE_SHAIDAN.equalsIgnoreCase(menu.type)){
                String url = TextUtils.concat("http://auction.com/mysun","/","0").toString();
                Routers.open(getActivity(), url);
            } else {
                startWebAct(menu.title, menu.url);
            }
        }
    }

    /**
     * Broadcasts the wanted main tab id under "tab_id" for whichever receiver listens to this
     * action.
     */
    private void selectedMainTab(String tabId){
        Bundle bundle = new Bundle();
        bundle.putString("tab_id", tabId);
        AppManager.sendBroadcast("action_selected_tab", bundle);
    }

    /**
     * Opens WebAct with the page title and url as bundle extras.
     */
    private void startWebAct(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        getVDelegate().startIntent(WebAct.class, bundle);
    }
}
