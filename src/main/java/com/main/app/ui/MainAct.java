/*
 * Hosts the app's four bottom tabs, each backed by a fragment class, and keeps the tab fragments
 * told which tab is shown. A tab change or a resume cancels pending work on mHandler and schedules
 * doRefresh 500 ms later, which posts HomeEvent and SortsEvent on the bus and asks MainPresenter
 * to refresh when the mine tab is active. Resume also opens a cached push URL once, and a
 * broadcast can switch the tab. Back needs two presses within two seconds to exit.
 */
package com.main.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TabHost;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseActivity;
import com.github.mzule.activityrouter.router.Routers;
import com.main.app.R;
import com.main.app.bus.HomeEvent;
import com.main.app.bus.SortsEvent;
import com.main.app.presenter.MainPresenter;
import com.main.app.ui.view.TabDealFragment;
import com.main.app.ui.view.TabHomeFragment;
import com.main.app.ui.view.TabMineFragment;
import com.main.app.ui.view.TabSortsFragment;
import com.module.app.AppManager;
import com.module.app.cusom.TabBottomView;
import com.module.app.cusom.TabFragmentHost;
import com.module.app.event.BusProvider;
import com.module.app.kit.ScreenKits;
import com.module.app.toast.Notification;

public class MainAct extends BaseActivity<MainPresenter> {
    //切换选项卡
    public static final String ACTION_SELECTED_TAB = "action_selected_tab";
    public static final String KEY_ACTION_TAB = "tab_id";
    //首页
    public static final String TAB_HOME = "home";
    //协议
    public static final String TAB_DEAL = "deal";
    //分类
    public static final String TAB_SORT = "sort";
    //我的
    public static final String TAB_MINE = "mine";
    /**
     * Time of the last Back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;
    /**
     * Tag of the current tab, read by doRefresh; it starts as the home tag to match the tab
     * selected in initData.
     */
    private String mSelected_Tab = "home";

    @BindView(android.R.id.tabhost)
    TabFragmentHost mTabHost;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The icon and fragment arrays are indexed in the same order as the tabs added in initData and
     * the entries of R.array.main_tabs, so all of them must stay aligned.
     */
    private final int[] mImageResourse = new int[]{
            R.drawable.selector_tab_home,
            R.drawable.selector_tab_deal,
            R.drawable.selector_tab_sort,
            R.drawable.selector_tab_mine,
    };
    private final Class[] mFragmentClass = new Class[]{
            TabHomeFragment.class,
            TabDealFragment.class,
            TabSortsFragment.class,
            TabMineFragment.class
    };

    private TabHost.OnTabChangeListener mOnTabChange = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            mSelected_Tab = tabId;
            // Cancelling first makes the delay a debounce: switching home, sort and mine within
            // 500 ms runs doRefresh once, for mine.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doRefresh();
                }
            }, 500);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doRefresh();

                // The push URL is removed from the cache before it is opened, so a later resume
                // does not open the same link again.
                String url = (String) AppManager.getCacheMap("push.url");
                if (!TextUtils.isEmpty(url)) {
                    AppManager.removeCacheMap("push.url");
                    Routers.open(getApplicationContext(), url);
                }
            }
        }, 500);
        // BaseActivity already registers APP_ACTION_WEB: a second filter on the same receiver would
        // deliver it twice, and the second delivery (web.url already taken) would empty the dialog.
        registerReceiver(new String[]{ACTION_SELECTED_TAB});
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Pending delayed refreshes are dropped so none runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the hint and stores 10000; a press at 11500 ms is
            // 1500 ms later and exits, while one at 12100 ms is 2100 ms later and only shows the
            // hint again.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Notification.showToastMsg(R.string.app_try_again_exit);
                mExitTime = System.currentTimeMillis();
            } else {
                mTaskManager.closeAllActivity();
                finish();
            }
            // Returning true consumes Back, so the default handling does not finish the activity
            // on the first press.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        setActivityName(MainAct.class.getSimpleName());

        mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_tabs_content);
        mTabHost.getTabWidget().setDividerDrawable(null);

        final String[] textTabs = getResources().getStringArray(R.array.main_tabs);

        // Clearing first keeps a repeated initData from adding the four tabs twice.
        mTabHost.clearAllTabs();
        // textTabs must hold at least four entries, or indexing it throws
        // ArrayIndexOutOfBoundsException.
        mTabHost.addTab(mTabHost.newTabSpec(TAB_HOME).setIndicator(getTabView(textTabs[0], mImageResourse[0])), mFragmentClass[0], null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_DEAL).setIndicator(getTabView(textTabs[1], mImageResourse[1])), mFragmentClass[1], null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_SORT).setIndicator(getTabView(textTabs[2], mImageResourse[2])), mFragmentClass[2], null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_MINE).setIndicator(getTabView(textTabs[3], mImageResourse[3])), mFragmentClass[3], null);

        mTabHost.setCurrentTabByTag(TAB_HOME);

        getPresenter();
        //分类页默认关闭
        BusProvider.getBus().post(new SortsEvent(1));
    }

    private TabBottomView getTabView(String textTab, int imageResourse) {
        TabBottomView tab = new TabBottomView(this);
        tab.setTabText(textTab);
        tab.setTabTextSize(14);
        tab.setTabTextStyle(R.style.Text_Tab);
        // The icon size is 22 dp converted to pixels for the current screen.
        tab.setTabImageResource(imageResourse, ScreenKits.dip2px(22.0F));
        return tab;
    }

    @Override
    public void setListener() {
        mTabHost.setOnTabChangedListener(mOnTabChange);
    }

    @Override
    public MainPresenter newPresenter() {
        return new MainPresenter();
    }


    /**
     * Every call posts both events, 0 to the fragment whose tab is selected and 1 to the other;
     * with mine selected it calls onSelectedMine and posts HomeEvent(1) and SortsEvent(1).
     */
    private void doRefresh() {
        if (TAB_MINE.equals(mSelected_Tab)) {
            getPresenter().onSelectedMine();
        }
        if (TAB_HOME.equals(mSelected_Tab)) {
            BusProvider.getBus().post(new HomeEvent(0));
        } else {
            BusProvider.getBus().post(new HomeEvent(1));
        }
        if (TAB_SORT.equals(mSelected_Tab)) {
            BusProvider.getBus().post(new SortsEvent(0));
        } else {
            BusProvider.getBus().post(new SortsEvent(1));
        }
    }

    @Override
    protected void handleReceiver(@NonNull Intent intent, String action) {
        // Broadcasts are ignored while finishing; the base class handles its own actions first,
        // then ACTION_SELECTED_TAB switches to the tag taken from KEY_ACTION_TAB, such as
        // TAB_DEAL, and an intent with no extras does nothing.
        if (!isFinishing()) {
            super.handleReceiver(intent, action);
            if (ACTION_SELECTED_TAB.equals(action)) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String tabId = bundle.getString(KEY_ACTION_TAB);
                    mTabHost.setCurrentTabByTag(tabId);
                }
            }
        }
    }
}
