/*
 * Shows a three-page introduction with two stacked banners, a background and a foreground, fed
 * with matching three-image drawable arrays in initData. A page listener on the background banner
 * toggles the enter text so it shows only on the last page. Tapping that text opens MainAct and
 * closes this screen.
 */
package com.main.app.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zenlenix.app.ui.BaseActivity;
import com.main.app.R;
import com.module.app.mvp.XPresenterBase;

public class GuideAct extends BaseActivity<XPresenterBase> implements BGABanner.GuideDelegate{

    @BindView(R.id.banner_guide_background)
    BGABanner mBanner_bg;
    @BindView(R.id.banner_guide_foreground)
    BGABanner mBanner_fg;
    @BindView(R.id.tv_guide_enter)
    TextView mtv_enter;

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            // Position 2 is the third and last page only because initData supplies three images
            // per banner; adding or removing pages means changing this number too, or the enter
            // text shows on the wrong page.
            if (2 == position)
            {
                mtv_enter.setVisibility(View.VISIBLE);
            } else
            {
                mtv_enter.setVisibility(View.GONE);
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, resetting the background banner's own background to white.
        mBanner_bg.setBackgroundResource(android.R.color.white);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }


    @Override
    public void initData() {
        mBanner_bg.setData(new int[]{R.drawable.ic_guide_background_1,R.drawable.ic_guide_background_2,R.drawable.ic_guide_background_3});
        mBanner_fg.setData(new int[]{R.drawable.ic_guide_foreground_1,R.drawable.ic_guide_foreground_2,R.drawable.ic_guide_foreground_3});
    }

    @Override
    public void setListener() {
        // 设置数据完成后进行，可以监听到页面选中
        mBanner_fg.setEnterSkipViewIdAndDelegate(R.id.tv_guide_enter, 0, this);
        mBanner_bg.setOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public XPresenterBase newPresenter() {
        return null;
    }

    @Override
    public void onClickEnterOrSkip() {
        getVDelegate().startIntent(MainAct.class);
        // Finishing after starting MainAct keeps the guide out of the back stack, so Back from the
        // main screen does not return here.
        finish();
    }

}
