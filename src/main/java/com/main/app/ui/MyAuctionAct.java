/*
 * Shows the user's auctions on five tabs over a ViewPager whose pages come from
 * AuctionFragmentPagerAdapter. The activity is reachable through two router patterns, and a
 * position extra in the intent chooses the tab shown first. The top bar's back button is its only
 * click target.
 */
package com.main.app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseActivity;
import com.github.mzule.activityrouter.annotation.Router;
import com.main.app.R;
import com.main.app.ui.adapter.AuctionFragmentPagerAdapter;
import com.module.app.AppManager;
import com.module.app.cusom.TopBarView;
import com.module.app.cusom.tablayout.TabLayout;
import com.module.app.kit.ScreenKits;
import com.module.app.mvp.XPresenterBase;

@Router({"http://auction.com/myauction/:position", "myauction"})
public class MyAuctionAct extends BaseActivity<XPresenterBase>  implements View.OnClickListener {
    //竞拍列表
    public static final String KEY_AUCTION_POSITION = "position";
    @BindView(R.id.tb_auction_tab)
    TabLayout mTabLayout;
    @BindView(R.id.vp_auction_container)
    ViewPager mViewPager;

    private TopBarView mtb_top;
    // Tab titles in display order, index 0 being auction_auction_all and index 4
    // auction_auction_pay; the position extra counts in this order.
    private int[] mTexts = new int[]{
            R.string.auction_auction_all,
            R.string.auction_auction_ing,
            R.string.auction_auction_win,
            R.string.auction_auction_buy,
            R.string.auction_auction_pay,};

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_auction;
    }

    @Override
    public void initData() {
        setActivityName(MyAuctionAct.class.getSimpleName());
        mtb_top = new TopBarView(this);
        mtb_top.setTitle(R.string.auction_app_title);

        mTabLayout.setTabMode(1);
        for (int textId : mTexts) {
            mTabLayout.addTab(mTabLayout.newTab().setText(AppManager.getString(textId)));
        }

        mTabLayout.setSelectedTabIndicatorWidth(ScreenKits.dip2px(24.0F));
        AuctionFragmentPagerAdapter pagerAdapter = new AuctionFragmentPagerAdapter(getSupportFragmentManager());
        // The adapter is attached before setupWithViewPager so the pager already has pages when
        // the tabs are linked to it.
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey(KEY_AUCTION_POSITION)) {
                // Example: an extra of "3" selects index 3, the auction_auction_buy tab.
                String position = bundle.getString(KEY_AUCTION_POSITION);
                // Null or non-numeric text, for example "2a", keeps the default selection, as does
                // a number with no tab (selectedTab ignores it).
                try {
                    mTabLayout.selectedTab(Integer.valueOf(position));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void setListener() {
        // mtb_top comes from initData, which must run before this.
        mtb_top.setOnButtonClickListener(this);
    }

    @Override
    public XPresenterBase newPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_actionbar_back == id) {
            // Back goes through the base activity's onFinish rather than calling finish directly.
            onFinish();
        }
    }

}
