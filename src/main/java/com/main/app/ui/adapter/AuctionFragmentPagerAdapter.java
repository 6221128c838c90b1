/*
 * Builds the five record tabs, each an AuctionFragment. Two arrays aligned by index hold the
 * filter tag passed to the fragment and the title resource for that tab.
 */
package com.main.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.main.app.R;
import com.main.app.ui.view.AuctionFragment;
import com.module.app.AppManager;

/**
 * 拍卖记录各分类页的适配器
 */
public class AuctionFragmentPagerAdapter extends FragmentPagerAdapter {

    // 标志
    private String[] mStrings = new String[]{"ALL", "ING", "WINNER", "NOTWINNER", "NOTSUN"};
    // 标题
    private int[] mTexts = new int[]{R.string.auction_auction_all, R.string.auction_auction_ing, R.string.auction_auction_win, R.string.auction_auction_buy, R.string.auction_auction_pay};

    public AuctionFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Position 0 creates a fragment for "ALL", position 4 one for "NOTSUN"; positions outside 0–4
     * throw.
     */
    @Override
    public Fragment getItem(int position) {
        return AuctionFragment.newInstance(mStrings[position]);
    }

    /**
     * The tab count comes from the tag array, so the title array must keep the same length.
     */
    @Override
    public int getCount() {
        return mStrings.length;
    }

    /**
     * Looks up the title resource at the same index as the fragment's tag.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return AppManager.getString(mTexts[position]);
    }

}
