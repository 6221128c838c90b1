/*
 * Shows one auction item as a scrolling list. The list header holds a banner, price, countdown,
 * bid records and three tabs, and a bottom bar below the list handles bidding. initData reads the
 * item and period ids from the launch extras and asks AuctionDetailsPresenter for details. The
 * presenter then calls back through the AuctionDetailsView methods here to fill the header, switch
 * the bottom bar between start, in-progress and ended states, and fill the list. Both adapters
 * were built over mlist and mlist_record, so every callback changes those lists in place and then
 * notifies. mType remembers the last list tab chosen, so pull-to-refresh and load-more ask for the
 * same kind of data.
 */
package com.main.app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zenlenix.app.ui.BaseActivity;
import com.zenlenix.app.ui.WebAct;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.mzule.activityrouter.annotation.Router;
import com.main.app.R;
import com.main.app.model.entity.AuctionDealEntity;
import com.main.app.model.entity.AuctionDetailsEntity;
import com.main.app.model.entity.AuctionRuleEntity;
import com.main.app.model.entity.EmptyEntity;
import com.main.app.model.entity.SunEntity;
import com.main.app.presenter.AuctionDetailsPresenter;
import com.main.app.ui.adapter.DetailsAdapter;
import com.main.app.ui.adapter.DetailsRecordAdapter;
import com.main.app.view.AuctionDetailsView;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.base.BaseRecyclerViewAdapter;
import com.module.app.cusom.AddAndSubView;
import com.module.app.cusom.AutoVerticalScrollTextView;
import com.module.app.cusom.CircleImageView;
import com.module.app.cusom.MultipleStatusView;
import com.module.app.cusom.TimerView;
import com.module.app.cusom.TopBarView;
import com.module.app.cusom.recyclerview.XRecyclerView;
import com.module.app.cusom.tablayout.TabLayout;
import com.module.app.imageloader.ILFactory;
import com.module.app.imageloader.ILoader;
import com.module.app.imageloader.LoadCallback;
import com.module.app.kit.KeyboardKits;
import com.module.app.kit.ScreenKits;

import java.util.ArrayList;

/**
 * The activity acts as its own click, banner, loading, view and item-click listener, so
 * setListener wires these roles by passing this. The two route path parameters have the same names
 * as KEY_DETAILS_ID and KEY_DETAILS_YGPID, the keys initData reads from the extras.
 */
@Router({"http://auction.example/details/:id/:ygpid", "auctiondetails"})
public class AuctionDetailsAct extends BaseActivity<AuctionDetailsPresenter> implements View.OnClickListener, BGABanner.Adapter<ImageView, String>, XRecyclerView.LoadingListener, AuctionDetailsView, BaseRecyclerViewAdapter.OnItemClickListener {

    // These are the extra keys. initData treats a value of "0" for either key as absent and passes
    // null to the presenter.
    public static final String KEY_DETAILS_ID = "id";
    public static final String KEY_DETAILS_YGPID = "ygpid";
    @BindView(R.id.xrv_details_container)
    XRecyclerView mrv_container;
    @BindView(R.id.msv_no_network_container)
    MultipleStatusView msv_container;
    @BindView(R.id.ll_details_bottom)
    LinearLayout mll_bottom;
    @BindView(R.id.ll_details_number)
    LinearLayout mll_number;
    @BindView(R.id.ll_details_offer)
    LinearLayout mll_offer;
    @BindView(R.id.mas_details_bottom_number)
    AddAndSubView mas_number;
    @BindView(R.id.tv_details_four)
    TextView mtv_four;
    @BindView(R.id.tv_details_three)
    TextView mtv_three;
    @BindView(R.id.tv_details_two)
    TextView mtv_two;
    @BindView(R.id.tv_details_one)
    TextView mtv_one;
    @BindView(R.id.ll_details_auto_offer)
    LinearLayout mll_auto_offer;
    @BindView(R.id.tv_details_auto_offer)
    TextView mtv_auto_offer;
    @BindView(R.id.tv_details_offer)
    TextView mtv_offer;
    @BindView(R.id.tv_details_bottom_bid)
    TextView mtv_bid;
    @BindView(R.id.pb_details_bottom)
    ProgressBar mpb_progress;
    @BindView(R.id.ll_details_topline)
    LinearLayout mll_topline;
    @BindView(R.id.civ_details_topline_head)
    CircleImageView mcv_head;
    @BindView(R.id.tv_details_topline_text)
    TextView mtv_content;
    // The top bar is built in code rather than bound, and setListener sends its button clicks to
    // onClick.
    private TopBarView mtb_top;
    private DetailsAdapter mAdapter;
    // Backing list for mAdapter, which was constructed with this same list. Every show method
    // mutates it in place before notifying, and never replaces it.
    private ArrayList<BaseEntity> mlist = new ArrayList<>();
    private String mID;
    private String mYGPID;
    private ILoader.Options mOptions = new ILoader.Options(R.drawable.ic_default_image_square,R.drawable.ic_default_image_square);
    // showTopline uses these options for the avatar. initData sets the scale type on both option
    // objects after they are created.
    private ILoader.Options mOptions_head = new ILoader.Options(R.drawable.ic_default_head,R.drawable.ic_default_head);
    private BGABanner mBGABanner;
    private ImageView miv_concluded;
    private AutoVerticalScrollTextView mAutoTextView;
    private TextView mtv_money;
    private TextView mtv_title;
    private TextView mtv_hint;
    private TextView mtv_timer;
    private TextView mtv_rate;
    private LinearLayout mll_record;
    private TextView mtv_record;
    private ListView mlv_record;
    private DetailsRecordAdapter mAdapter_record;
    private TextView mtv_consume;
    private TextView mtv_poundage;
    private TextView mtv_difference;
    private TextView mtv_step;
    private TabLayout mTabLayout;
    // Fixed fragments that are joined with colored spans to build the hint and topline sentences.
    // The count suffix goes after the bid count in showAuction.
    private static final String STR_DETAILS_ONE = "若无人出价，";
    private static final String STR_DETAILS_TWO = "将以";
    private static final String STR_DETAILS_THREE = "拍得本商品";
    private static final String STR_DETAILS_FOUR = "以";
    private static final String STR_DETAILS_FIVE = "恭喜";
    private static final String STR_DETAILS_SIX = "拍到";
    private static final String STR_DETAILS_SEVEN = "您";
    private static final String STR_DETAILS_NUM = "次";
    private ArrayList<AuctionDetailsEntity.OfferRecordEntity> mlist_record = new ArrayList<>();
    private int mType = 0; //0为晒单  1为成交
    // The banner is the full screen width and 45 percent of it high. For example, a width of 1080
    // px gives a header and banner item 486 px high. Both values are read once, when the activity
    // object is created.
    private int mWidth = ScreenKits.getScreenWidth();
    private int mHeight = (int)(ScreenKits.getScreenWidth() * 0.45);
    // Tabs 0 and 1 are paged lists, so choosing one records it in mType and reloads from the first
    // page with load-more on. Tab 2 shows the rule as a single item, so load-more is switched off
    // and mType keeps the last list tab, which later pull-to-refresh calls still use.
    private TabLayout.OnTabSelectedListener mOnTabSelected = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            if(position < 2){
                mType = position;
                getVDelegate().showLoading();
                mrv_container.setLoadingMoreEnabled(true);
                getPresenter().onRefresh(position);
            } else if(2 == position){
                mrv_container.setLoadingMoreEnabled(false);
                getPresenter().onSelectedRule();
            }
        }
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {}
        @Override
        public void onTabReselected(TabLayout.Tab tab) {}
    };
    // Any touch on the list hides the keyboard and closes the auto-offer panel. Clearing the
    // stepper's focus lets the focus listener open the panel again on the next focus. Returning
    // false leaves the touch to the list, so scrolling still works.
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            KeyboardKits.hideSoftInput(AuctionDetailsAct.this);
            if(mll_auto_offer != null && mll_auto_offer.getVisibility() == View.VISIBLE){
                mll_auto_offer.setVisibility(View.GONE);
                mas_number.clearFocus();
            }
            return false;
        }
    };
    // Opens the auto-offer panel only when the stepper gains focus and shows its current number
    // there. Losing focus does nothing; closing the panel is left to the touch listener.
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if(b){
                mll_auto_offer.setVisibility(View.VISIBLE);
                setAutoText(mas_number.getNumber());
            }
        }
    };

    // Forwards resume and pause to the presenter after the base class has handled them.
    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().onPause();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auction_details;
    }

    @Override
    public void initData() {
        setActivityName(AuctionDetailsAct.class.getSimpleName());
        mtb_top = new TopBarView(this);
        mtb_top.setTitle(R.string.details_goods_title);
        // initHeader must run before the extras block, which uses mTabLayout and mlv_record found
        // in the header. initHeader also adds the header to mrv_container, so that bound view must
        // already exist here.
        initHeader();

        Bundle bundle = getIntent().getExtras();
        // All loading and list setup sits inside this check. Without extras, neither the details
        // request nor the adapters and tabs are set up.
        if(bundle != null){
            if(bundle.containsKey(KEY_DETAILS_ID)){
                mID = bundle.getString(KEY_DETAILS_ID);
                // An id of "0" counts as missing and reaches the presenter as null.
                if(TextUtils.equals("0", mID)){
                    mID = null;
                }
            }
            if(bundle.containsKey(KEY_DETAILS_YGPID)){
                mYGPID = bundle.getString(KEY_DETAILS_YGPID);
                if(TextUtils.equals("0", mYGPID)){
                    mYGPID = null;
                }
            }
            getPresenter().onDetails(mID, mYGPID);

            // The order of these tabs fixes the positions the tab listener relies on: 0 is the sun
            // list, 1 is past deals and 2 is the rules.
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.details_sun_single), true);
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.details_past_deal), false);
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.details_auction_rule), false);
            mTabLayout.setSelectedTabIndicatorWidth(ScreenKits.dip2px(13));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mrv_container.setLayoutManager(layoutManager);
            mAdapter = new DetailsAdapter(this, mlist);
            mrv_container.setAdapter(mAdapter);
            mAdapter_record = new DetailsRecordAdapter(this,mlist_record);
            mlv_record.setAdapter(mAdapter_record);
            // The list and the bottom bar stay hidden behind the loading state until showContent
            // and the auction state methods reveal them.
            msv_container.showLoading();
            mrv_container.setVisibility(View.GONE);
            mll_bottom.setVisibility(View.GONE);
            mOptions.scaleType(ImageView.ScaleType.FIT_CENTER);
            mOptions_head.scaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    // Every header view is looked up here once; the show methods write to these fields later.
    private void initHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.view_header_auction, null);
        FrameLayout fl_container = (FrameLayout) header.findViewById(R.id.fl_details_header_container);
        mBGABanner = (BGABanner) header.findViewById(R.id.ba_details_header_content);
        miv_concluded = (ImageView) header.findViewById(R.id.iv_details_header_src);
        mAutoTextView = (AutoVerticalScrollTextView) header.findViewById(R.id.tv_details_header_price);
        mtv_money = (TextView) header.findViewById(R.id.tv_details_header_money);
        mTimer = (TimerView) header.findViewById(R.id.tv_details_header_time);
        mtv_title = (TextView) header.findViewById(R.id.tv_details_header_title);
        mtv_hint = (TextView) header.findViewById(R.id.tv_details_header_hint);
        mll_record = (LinearLayout) header.findViewById(R.id.ll_details_header_record);
        mtv_record = (TextView) header.findViewById(R.id.tv_details_header_record);
        mlv_record = (ListView) header.findViewById(R.id.lv_details_header_record);
        mtv_consume = (TextView) header.findViewById(R.id.tv_details_header_consume);
        mtv_poundage = (TextView) header.findViewById(R.id.tv_details_header_service);
        //差价 判断
        mtv_difference = (TextView) header.findViewById(R.id.tv_details_header_differences);
        mtv_step = (TextView) header.findViewById(R.id.tv_details_header_increase);
        mtv_timer = (TextView) header.findViewById(R.id.tv_details_header_timer);
        mtv_rate = (TextView) header.findViewById(R.id.tv_details_header_num);
        mTabLayout = (TabLayout) header.findViewById(R.id.tb_home_header_tab);
        mtv_status_text = (TextView) header.findViewById(R.id.tv_details_status_text);

        // The header container is resized to mHeight. The cast expects its layout params to be
        // LinearLayout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fl_container.getLayoutParams();
        params.height = mHeight;
        fl_container.setLayoutParams(params);

        mrv_container.addHeaderView(header);
    }

    @Override
    public void setListener() {
        // The banner uses this activity as its adapter, so fillBannerItem receives each url that
        // showSlider passes in.
        mBGABanner.setAdapter(this);
        mtb_top.setOnButtonClickListener(this);
        msv_container.setOnRetryClickListener(this);
        mrv_container.setLoadingListener(this);
        mll_record.setOnClickListener(this);
        mtv_offer.setOnClickListener(this);
        mtv_one.setOnClickListener(this);
        mtv_two.setOnClickListener(this);
        mtv_three.setOnClickListener(this);
        mtv_four.setOnClickListener(this);
        mTabLayout.addOnTabSelectedListener(mOnTabSelected);
        //防止软键盘一直不收起
        mrv_container.setOnTouchListener(mOnTouchListener);
        mas_number.setOnFocusChangeListener(mOnFocusChangeListener);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public AuctionDetailsPresenter newPresenter() {
        return new AuctionDetailsPresenter();
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the keyboard and then dispatches by view id. The retry view
        // reloads the details with the same ids. The record header and the offer button go to the
        // presenter as 0 and 1.
        int id = v.getId();
        //防止软键盘一直不收起
        KeyboardKits.hideSoftInput(this);
        if(R.id.iv_actionbar_back == id){
            finish();
        } else if(R.id.msv_no_network_retry_view == id){
            msv_container.showLoading();
            getPresenter().onDetails(mID, mYGPID);
        }else if(R.id.ll_details_header_record == id){
            getPresenter().onClick(0);
        } else if(R.id.tv_details_offer == id){
            getPresenter().onClick(1);
        } else if(R.id.tv_details_one == id){
            // Each of the four preset buttons puts a fixed amount from resources into the stepper.
            // It also mirrors that amount in the auto-offer text, which is the same text the focus
            // listener shows.
            String num = AppManager.getString(R.string.details_money_ten);
            mas_number.setNumber(num);
            setAutoText(num);
        } else if(R.id.tv_details_two == id){
            String num = AppManager.getString(R.string.details_money_twenty);
            mas_number.setNumber(num);
            setAutoText(num);
        } else if(R.id.tv_details_three == id){
            String num = AppManager.getString(R.string.details_money_fifty);
            mas_number.setNumber(num);
            setAutoText(num);
        } else if(R.id.tv_details_four == id){
            String num = AppManager.getString(R.string.details_money_hundred);
            mas_number.setNumber(num);
            setAutoText(num);
        }
    }

    // Both listener methods return false, so Glide still delivers the result into itemView. On
    // success the item is resized to mWidth by mHeight, matching the header container, and shown
    // with FIT_CENTER. On error the square placeholder is shown.
    @Override
    public void fillBannerItem(BGABanner banner, final ImageView itemView, String model, int position) {
        //加载图片
        Glide.with(itemView.getContext())
                .load(model)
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
                        if(itemView != null) {
                            itemView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ViewGroup.LayoutParams params = itemView.getLayoutParams();
                            params.width = mWidth;
                            params.height = mHeight;
                            itemView.setLayoutParams(params);
                        }
                        return false;
                    }
                }).into(itemView);
    }

    // Pull-to-refresh and load-more both reuse mType, the last list tab chosen, even while the
    // rule tab is showing.
    @Override
    public void onRefresh() {
        getPresenter().onRefresh(mType);
    }

    @Override
    public void onLoadMore() {
        getPresenter().onLoad(mType);
    }

    // The null second argument gives the banner no tips. The url strings come back one at a time
    // through fillBannerItem.
    @Override
    public void showSlider(ArrayList<String> list) {
        mBGABanner.setData(list, null);
    }
    // initHeader finds this timer, and showAuction starts it.
    private TimerView mTimer;

    // Reveals the list and fills the header text fields from the entity. It then appends a
    // placeholder with the no-sun text, so the sun tab, which is selected first, shows an empty
    // row until list data replaces it. mlist is not cleared here, so the placeholder goes after
    // anything already in the list.
    @Override
    public void showContent(AuctionDetailsEntity entity) {
        msv_container.showContent();
        mrv_container.setVisibility(View.VISIBLE);
        mtv_money.setText(TextUtils.concat(AppManager.getString(R.string.app_unit_rmb), entity.money));
        mtv_title.setText(entity.name);
        mtv_poundage.setText(entity.commission);
        mtv_difference.setText(entity.is_buy_text);
        mtv_step.setText(entity.price_step);
        mtv_timer.setText(entity.countdown);
        mtv_rate.setText(entity.commission_rate);

        //添加默认
        EmptyEntity emptyEntity = new EmptyEntity();
        mlist.add(emptyEntity);
        emptyEntity.emptytext = AppManager.getString(R.string.details_no_sun);
        mAdapter.notifyDataSetChanged();

        mrv_container.loadMoreComplete();
        mrv_container.setShowLoadingMoreEnabled(true);
    }

    // Expects at least five strings, in this order: start price, remaining time, bid count, and
    // two values for the consume text. A time such as "120s" loses every s, becomes 120, and
    // starts a 120000 ms countdown that ticks every 10 ms. An empty time leaves the timer
    // untouched. If the text is still not a number after the s is removed, Long.valueOf throws.
    @Override
    public void showAuction(String... strings) {
        //竞拍
        //开始竞拍价格
        mAutoTextView.setText(strings[0]);
        //结束时间
        String time = strings[1];
        if(!TextUtils.isEmpty(time)){
            time = time.replace("s","");
            mTimer.setCountDownTimer(Long.valueOf(time) * 1000, 10);
            mTimer.startTimer();
        }
        //拍卖多少次
        mtv_record.setText(TextUtils.concat(strings[2], STR_DETAILS_NUM));
        //我的消耗
        String str = String.format(AppManager.getString(R.string.details_my_consume), strings[3], strings[4]);
        mtv_consume.setText(str);
    }

    // The first record becomes the leading bid in the hint, so the list must hold at least one
    // record. The nickname and the price take the theme color and sit between the fixed fragments.
    @Override
    public void showRecord(ArrayList<AuctionDetailsEntity.OfferRecordEntity> list) {
        //出价记录
        AuctionDetailsEntity.OfferRecordEntity entity = list.get(0);
        String name = entity.nickname;
        String price = AppManager.getString(R.string.app_unit_rmb) + entity.money;
        SpannableString span1 = new SpannableString(name);
        span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString span2 = new SpannableString(price);
        span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mtv_hint.setText(TextUtils.concat(STR_DETAILS_ONE, span1, STR_DETAILS_TWO, span2, STR_DETAILS_THREE));
        // The record adapter holds mlist_record, so the list is refilled in place rather than
        // replaced.
        mlist_record.clear();
        mlist_record.addAll(list);
        mAdapter_record.notifyDataSetChanged();
    }

    // Shows the stepper row and an active offer button. The formatted label gets 16sp on its first
    // two characters and 14sp on the rest. When price is empty the span is still built, but the
    // button keeps its previous text.
    @Override
    public void showAuctionStart(String price) { //开始竞价中
        miv_concluded.setVisibility(View.GONE);
        mll_number.setVisibility(View.VISIBLE);
        mll_offer.setVisibility(View.GONE);
        mtv_offer.setClickable(true);
        mtv_offer.setBackgroundResource(R.drawable.selector_button_offer);
        mtv_offer.setTextColor(AppManager.getResources().getColor(R.color.white));
        String str = String.format(AppManager.getString(R.string.details_offer_price),price);
        SpannableString span = new SpannableString(str);
        span.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())),0,2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())),2,str.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(!TextUtils.isEmpty(price)){
            mtv_offer.setText(span);
        }
        mll_bottom.setVisibility(View.VISIBLE);
    }

    // Disables the offer button and shows progress, and total must be integer text. With total 100
    // and deplete 40, use_num is 60, join is 60 and progress is 60. With total 3 and deplete 1.5,
    // use_num is 1.5, which rounds to a join of 2, while progress is (int) 50.0, which is 50.
    @Override
    public void showAuctionIng(String deplete, String total) { //竞拍中
        miv_concluded.setVisibility(View.GONE);
        mll_number.setVisibility(View.GONE);
        mll_offer.setVisibility(View.VISIBLE);
        mtv_offer.setClickable(false);
        mtv_offer.setText(R.string.details_offer_priceing);
        mtv_offer.setBackgroundResource(R.color.gray_line);
        mtv_offer.setTextColor(AppManager.getResources().getColor(R.color.black));

        int total_num = Integer.valueOf(total);
        Float use_num = Float.valueOf(total) - Float.valueOf(deplete);
        int join = Math.round(use_num);
        int progress = (int)(use_num / total_num * 100);
        mpb_progress.setProgress(progress);
        String str = String.format(AppManager.getString(R.string.details_bottom_bid),join,total_num);
        SpannableString span = new SpannableString(str);
        // The first three characters stay black. The themed run after them is the joined count.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The length of the themed run follows the number of digits in join. A join of 60 colors
        // indices 3 to 5, and black resumes from there to the end.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTheme)), 3, String.valueOf(join).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), String.valueOf(join).length() + 3, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mtv_bid.setText(span);
        mll_bottom.setVisibility(View.VISIBLE);
    }
    // initHeader finds this view, and only showAuctionEnd changes it.
    private TextView mtv_status_text;

    // strings[0] is the final price and strings[1] is the winner name. Hides the stepper and bid
    // rows and turns the offer button into an active button with the details_next_nper text at
    // 18sp. The size is set directly on the view, so it stays after this call. The status text and
    // the timer turn black.
    @Override
    public void showAuctionEnd(String... strings) { //竞拍结束
        miv_concluded.setImageResource(R.drawable.ic_com_concluded);
        miv_concluded.setVisibility(View.VISIBLE);
        String name = strings[1];
        String price = AppManager.getString(R.string.app_unit_rmb) + strings[0];
        SpannableString span1 = new SpannableString(name);
        span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString span2 = new SpannableString(price);
        span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mtv_hint.setText(TextUtils.concat(AppManager.getString(R.string.details_end), span1, STR_DETAILS_FOUR, span2, STR_DETAILS_THREE));
        mll_number.setVisibility(View.GONE);
        mll_offer.setVisibility(View.GONE);
        mtv_offer.setClickable(true);
        mtv_offer.setBackgroundResource(R.drawable.selector_button_offer);
        mtv_offer.setTextColor(AppManager.getResources().getColor(R.color.white));
        mtv_offer.setText(R.string.details_next_nper);
        mtv_offer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mll_bottom.setVisibility(View.VISIBLE);

        mtv_status_text.setText(AppManager.getString(R.string.home_auction_end));
        mtv_status_text.setTextColor(ContextCompat.getColor(this, R.color.black));
        mTimer.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    // Only swaps the badge image and the hint sentence, which uses the fixed fragment instead of a
    // name; strings[0] is the price. The bottom bar stays as the previous state call left it.
    @Override
    public void showAuctionWinner(String... strings) { //得主
        miv_concluded.setImageResource(R.drawable.ic_auction_success);
        miv_concluded.setVisibility(View.VISIBLE);
        String price = AppManager.getString(R.string.app_unit_rmb) + strings[0];
        SpannableString span1 = new SpannableString(STR_DETAILS_SEVEN);
        span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)), 0, STR_DETAILS_SEVEN.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString span2 = new SpannableString(price);
        span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mtv_hint.setText(TextUtils.concat(STR_DETAILS_FIVE, span1, "，", STR_DETAILS_FOUR, span2, STR_DETAILS_THREE));
    }

    // The presenter reads the bid amount through this method, as the stepper's text.
    @Override
    public String getAuctionCount() {
        return mas_number.getNumber();
    }

    // Replaces the whole list with one rule entity that holds the html text. It hides the
    // load-more footer and ends both the refresh and load states, so neither indicator keeps
    // spinning.
    @Override
    public void showAuctionRule(String rule) {
        AuctionRuleEntity entity = new AuctionRuleEntity();
        entity.rule_html = rule;
        mlist.clear();
        mlist.add(entity);
        mrv_container.setShowLoadingMoreEnabled(false);
        mrv_container.refreshComplete();
        mrv_container.loadMoreComplete();
        mAdapter.notifyDataSetChanged();
    }

    // Makes the topline bar visible and fades it in over 800 ms; with fill-after off, the view
    // rests at its visible state. The avatar loads asynchronously and is set when the loader calls
    // back. The text colors the nickname and the price amid the fixed fragments and ends with
    // goods.
    @Override
    public void showTopline(String avatar, String nickname, String price, String goods) {
        mll_topline.setVisibility(View.VISIBLE);
        //透明度动画显示
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f,1f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setFillAfter(false);
        mll_topline.setAnimation(alphaAnimation);
        //加载网络图片
        ILFactory.getLoader().loadNet(this, avatar, mOptions_head, new LoadCallback() {
            @Override
            public void onLoadReady(Bitmap bitmap) {
                mcv_head.setImageBitmap(bitmap);
            }
        });
        String s = AppManager.getString(R.string.app_unit_rmb) + price;
        SpannableString span1 = new SpannableString(nickname);
        span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString span2 = new SpannableString(s);
        span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mtv_content.setText(TextUtils.concat(STR_DETAILS_FIVE, span1, STR_DETAILS_FOUR, span2, STR_DETAILS_SIX, goods));
    }

    @Override
    public void hideTopline() {
        mll_topline.setVisibility(View.GONE);
    }

    // A refresh replaces the list, while showLoadData below appends the next page instead. Both
    // finish their own indicator before notifying.
    @Override
    public void showRefreshData(ArrayList<BaseEntity> list) {
        mlist.clear();
        mlist.addAll(list);
        mrv_container.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    // hideLoading closes the overlay that a tab switch opened.
    @Override
    public void showLoadData(ArrayList<BaseEntity> list) {
        getVDelegate().hideLoading();
        mlist.addAll(list);
        mrv_container.loadMoreComplete();
        mAdapter.notifyDataSetChanged();
    }

    // Hides the footer and marks loading as finished; the list itself is left unchanged.
    @Override
    public void showNoMoreData(){
        getVDelegate().hideLoading();
        if(mrv_container != null){
            mrv_container.setShowLoadingMoreEnabled(false);
            mrv_container.setLoadComplete();

        }
    }

    // A failed load is shown the same way as an empty result.
    @Override
    public void showLoadFailure() {
        this.showNoData();
    }

    // Replaces the list with one placeholder whose text matches the current tab. For an mType
    // other than 0 or 1, the entity keeps its default text. Load-more is turned off here and comes
    // back only when tab 0 or 1 is chosen.
    @Override
    public void showNoData() {
        getVDelegate().hideLoading();
        if (mlist.size() > 0) mlist.clear();
        EmptyEntity entity = new EmptyEntity();
        mlist.add(entity);
        if(mType == 0) {
            entity.emptytext = AppManager.getString(R.string.details_no_sun);
        }else if(1 == mType) {
            entity.emptytext = AppManager.getString(R.string.details_no_deal);
        }
        mrv_container.setLoadingMoreEnabled(false);
        mrv_container.refreshComplete();
        mrv_container.loadMoreComplete();
        mAdapter.notifyDataSetChanged();
        // The status view switches to its empty state only while no details are shown; later the
        // placeholder in the list stands for an empty tab, and the details stay in view.
        if (mrv_container.getVisibility() != View.VISIBLE) msv_container.showEmpty();
    }

    // Formats the chosen amount into the auto-offer resource text. The preset buttons and the
    // stepper focus listener call it.
    private void setAutoText(String num){
        String text = String.format(AppManager.getString(R.string.details_selected_auto_offer), num);
        mtv_auto_offer.setText(text);
    }

    // A sun item opens the web screen with a title and the item url. A deal item opens another
    // details screen with only the id extra, so mYGPID stays null in that screen. Any other
    // entity, such as the placeholder or the rule item, does nothing.
    @Override
    public void onItemClick(BaseEntity entity) {
        if(entity instanceof SunEntity){
            //跳转到晒单详情
            Bundle bundle = new Bundle();
            bundle.putString("title", AppManager.getString(R.string.sun_details));
            bundle.putString("url", ((SunEntity) entity).url);
            getVDelegate().startIntent(WebAct.class, bundle);
        } else if(entity instanceof AuctionDealEntity){
            //跳转到详情界面
            Bundle bundle = new Bundle();
            bundle.putString("id", ((AuctionDealEntity) entity).id);
            getVDelegate().startIntent(AuctionDetailsAct.class, bundle);
        }
    }
}
