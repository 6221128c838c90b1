/*
 * Exercises the splash, the guide and the main host with its four tabs (home, deals, sorts, mine)
 * against the test server. Text-tree helpers read and tap what a user would see, skipping views
 * that are not shown. opened and nextOpened consume the intents started through the application to
 * check where a tap leads. idle moves the main looper's clock forward so countdowns, polls and
 * delayed starts run without real waiting. Some tests stop the shared server and start a new one
 * on an edited copy of the seed, pointing the app's API URL at it.
 */
package com.mivevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.auction.server.AuctionServer;
import com.main.app.R;
import com.main.app.bus.AuctionMsgEvent;
import com.main.app.bus.HomeEvent;
import com.main.app.bus.RefreshEvent;
import com.main.app.bus.SortsEvent;
import com.main.app.model.entity.AuctionMsgEntity;
import com.main.app.ui.GuideAct;
import com.main.app.ui.MainAct;
import com.main.app.ui.SplashAct;
import com.module.app.AppConfig;
import com.module.app.AppManager;
import com.module.app.cusom.AuctionTimerView;
import com.module.app.cusom.MineBGABanner;
import com.module.app.cusom.TabBottomView;
import com.module.app.data.prefs.AppPreferencesHelper;
import com.module.app.event.BusProvider;
import com.zenlenix.app.model.entity.UserEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Every test runs on a 360dp by 1000dp screen. drag works in fractions of a view's size and texts
 * only sees shown views, so what the tests see depends on this size.
 */
@Config(qualifiers = "w360dp-h1000dp")
public class MainScreensTest extends AppTestBase {

    /**
     * Each test starts logged out, so account entries lead to LoginAct until the test logs in.
     */
    @Before
    public void loggedOut() {
        UserEntity.doLogout();
    }

    /**
     * Runs the tasks posted to the paused main looper that fall due within ms, moving its clock
     * forward by that much.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The shown texts under a view, each followed by "|". */
    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        collect(view, b);
        return b.toString();
    }

    /**
     * Walks depth-first in child order. A view that is not shown hides its whole subtree, and
     * empty TextViews add nothing. For the tab widget this gives "首页|成交|分类|我的|".
     */
    private static void collect(View view, StringBuilder b) {
        if (!view.isShown()) return;
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) b.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), b);
    }

    /**
     * Returns the first shown TextView, depth-first, whose whole text equals text; partial matches
     * do not count.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the shown text as a user would: the click goes to the nearest view that takes clicks. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle(100);
    }

    /** The next activity started in the app must be this one; its intent. */
    static Intent opened(String activity) {
        // Consumes the intent. The regex strips everything up to the last dot, so
        // "com.main.app.ui.MainAct" compares as "MainAct".
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened, expected " + activity, intent);
        assertEquals(activity, intent.getComponent().getClassName().replaceAll(".*\\.", ""));
        return intent;
    }

    static void assertOpened(String activity, String key, String value) {
        assertEquals(value, opened(activity).getStringExtra(key));
    }

    private MainAct main() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // The home rows come from the server, so the screen is only returned once the first row
        // exists.
        waitFor(() -> main.findViewById(R.id.rl_home_container) != null);
        return main;
    }

    private static void tab(MainAct main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
        // The 600 ms let the newly shown tab load before the caller looks at it.
        idle(600);
    }

    private static String currentTab(MainAct main) {
        return ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag();
    }

    /** A bid of one coin by the logged-in user, through the app's pay model. */
    /** Starts a new server, on the seed as changed by the edit (if any), and points the app at it. */
    private void restart(JsonEdit edit) throws Exception {
        // The seed path is relative to the working directory. The edited copy goes to a temporary
        // file that is deleted when the JVM exits.
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        if (edit != null) edit.apply(seed);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // Replaces the field, so later server calls in the test reach the new instance. Callers
        // stop the old one first.
        server = new AuctionServer(0, file.getPath());
        server.start();
        // Switches the app's base URL so its next requests go to the new server.
        AppManager.set(AppConfig.APP_API_URL, server.baseUrl());
    }

    interface JsonEdit {
        /**
         * May throw, because JSONObject's methods throw the checked JSONException.
         */
        void apply(JSONObject seed) throws Exception;
    }

    /** A slow drag across 80% of the view, up or to the left, ending without a fling. */
    static void drag(View v, boolean up) {
        // Twelve events 50 ms apart: DOWN at 0.9, MOVE from 0.82 down to 0.1, and UP at i = 11
        // where min caps f at 0.1. UP repeats the last point 500 ms later, so there is no speed
        // left to fling. Up drags keep x centred and move y from 0.9h to 0.1h; otherwise x runs
        // from 0.9w to 0.1w.
        long t = SystemClock.uptimeMillis();
        float w = v.getWidth(), h = v.getHeight();
        for (int i = 0; i <= 11; i++) {
            float f = 0.9f - Math.min(i, 10) * 0.08f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50 + (i == 11 ? 500 : 0), action, up ? w / 2 : w * f, up ? h * f : h / 2, 0));
        }
        // A full second lets the list or pager settle before the caller checks it.
        idle(1000);
    }

    @Test
    public void splashSavesConfigAndLeadsToGuideOnFirstStartThenToMain() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        waitFor(splash::isFinishing);
        assertEquals(1000, AppManager.get("delaytime", 0));
        assertTrue(AppManager.get("auction_rule", "").contains("竞拍规则"));
        GuideAct guide = next(splash, GuideAct.class);
        View pages = (View) guide.findViewById(R.id.banner_guide_foreground).getParent();
        View enter = guide.findViewById(R.id.tv_guide_enter);
        // After one drag the enter view is still hidden; it shows only on the page after the
        // second drag.
        drag(pages, false);
        assertFalse(enter.isShown());
        drag(pages, false);
        assertTrue(enter.isShown());
        enter.performClick();
        assertTrue(guide.isFinishing());
        next(guide, MainAct.class);

        // A later start goes straight to the main screen.
        SplashAct later = Robolectric.buildActivity(SplashAct.class).setup().get();
        waitFor(later::isFinishing);
        next(later, MainAct.class);

        // Tapping the splash image leaves at once. After the screen is destroyed, 2.5 seconds of
        // idling must start no second screen.
        ActivityController<SplashAct> tapped = Robolectric.buildActivity(SplashAct.class).setup();
        tapped.get().findViewById(R.id.iv_splash_container).performClick();
        assertTrue(tapped.get().isFinishing());
        opened("MainAct");
        tapped.pause().stop().destroy();
        idle(2500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void mainHostShowsTabsTickerUpdateFollowsBroadcastPushAndBack() {
        AppPreferencesHelper.isInstalled();
        // The server offers a version with these notes; the main screen must show them in a
        // dialog.
        server.setSystemConfig("9.1.0", "修复了若干问题", "0");
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        waitFor(splash::isFinishing);
        // The main screen is built from the intent the splash started, so it gets whatever the
        // splash passed along.
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class, shadowOf(splash).getNextStartedActivity()).setup();
        MainAct main = controller.get();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复了若干问题"));

        TabHost host = main.findViewById(android.R.id.tabhost);
        // Each tab must have its label and a top drawable (index 1 of left, top, right, bottom).
        assertEquals("首页|成交|分类|我的|", texts(host.getTabWidget()));
        for (int i = 0; i < 4; i++) {
            TextView label = (TextView) ((ViewGroup) host.getTabWidget().getChildTabViewAt(i)).getChildAt(0);
            assertNotNull(label.getCompoundDrawables()[1]);
        }
        // A tab image keeps its ratio: one 12dp wide and 20dp tall, set 24 px wide, is 40 px tall.
        TabBottomView tall = new TabBottomView(main);
        tall.setTabImageResource(R.drawable.ic_actionbar_back, 24);
        assertEquals(40, ((TextView) tall.getChildAt(0)).getCompoundDrawables()[1].getBounds().height());
        // The ticker's message must reach the home list within the wait.
        waitFor(() -> texts(main.findViewById(R.id.rv_home_container)).contains("恭喜"), 500);

        Bundle bundle = new Bundle();
        bundle.putString("tab_id", "mine");
        // A broadcast naming a tab id switches the host to that tab.
        AppManager.sendBroadcast("action_selected_tab", bundle);
        idle(100);
        assertEquals("mine", currentTab(main));

        // The cached push URL is routed on resume, opening SetAct. The second resume opens
        // nothing, so the value is used only once.
        AppManager.putCacheMap("push.url", "http://auction.com/set");
        controller.pause().resume();
        idle(600);
        opened("SetAct");
        controller.pause().resume();
        idle(600);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The first back press leaves the screen open; only a second one closes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsBannerMenuGoodsPollsAndSwitchesTabs() {
        MainAct main = main();
        View home = main.findViewById(R.id.rv_home_container);
        // The home header banner holds three items. The menu row follows, then the first grid row:
        // label, zone, a countdown under twenty minutes, price and bid button.
        assertEquals(3, ((MineBGABanner) main.findViewById(R.id.ba_home_header_content)).getItemCount());
        assertTrue(texts(home).contains("分类|最新成交|充值|晒单|我的|"));
        String grid = texts(home);
        assertTrue(grid, grid.matches(".*正在拍卖\\|十元专区\\|00:1\\d:\\d\\d\\|¥0.00\\|参与竞拍\\|.*"));

        String round = server.liveRound("101");
        // Ending the round of product 101 must turn the first row to its ended state on the next
        // poll.
        server.setCountdown(round, 0);
        View first = main.findViewById(R.id.rl_home_container);
        waitFor(() -> first.findViewById(R.id.tv_home_end).isShown(), 100);
        // The ended row's countdown stays stopped; a countdown of over an hour shows its hours.
        AuctionTimerView timer = first.findViewById(R.id.tv_home_timer);
        // A second later the ended row's timer must still be stopped at zero.
        idle(1000);
        assertFalse(timer.isTimer());
        assertEquals("00:00:00", timer.getText().toString());
        AuctionTimerView longer = new AuctionTimerView(main);
        // An end time 7,230,000 ms ahead is 2 h 0 min 30 s, so the text starts with "02:00:".
        longer.setCountDownTimer(System.currentTimeMillis() + 7230000, 300L);
        longer.startTimer();
        idle(0);
        assertTrue(longer.getText().toString(), longer.getText().toString().startsWith("02:00:"));
        first.performClick();
        assertOpened("AuctionDetailsAct", "id", round);

        tap(home, "十元专区");
        waitFor(() -> main.findViewById(R.id.iv_home_ten).isShown());

        // Going to deals and back rebuilds home. split with -1 keeps trailing empty parts, so
        // parts minus one counts the occurrences: "a最新成交" splits into 2, which is 1 occurrence,
        // proving the menu was not added twice.
        tab(main, 1);
        tab(main, 0);
        View again = main.findViewById(R.id.rv_home_container);
        waitFor(() -> texts(again).contains("参与竞拍"));
        assertEquals(1, texts(again).split("最新成交", -1).length - 1);
    }

    @Test
    public void homeMenuAndBannerTapsOpenByType() {
        MainAct main = main();
        View home = main.findViewById(R.id.rv_home_container);
        MineBGABanner banner = main.findViewById(R.id.ba_home_header_content);
        // While logged out, recharge and messages lead to LoginAct, while the sun-share entry and
        // the banner open without login.
        tap(home, "充值");
        opened("LoginAct");
        main.findViewById(R.id.iv_home_message).performClick();
        opened("LoginAct");
        tap(home, "晒单");
        assertOpened("MySunAct", "sun_type", "0");
        banner.getItemView(0).performClick();
        assertOpened("AuctionDetailsAct", "ygpid", "101");
        // The item is made current before it is clicked; the third banner item opens the rule page
        // on the server.
        banner.setCurrentItem(2);
        banner.getItemView(2).performClick();
        assertEquals(server.baseUrl() + "/page/rule/0", opened("WebAct").getStringExtra("url"));

        // Once logged in, the same entries open their own screens. The menu's tab entries switch
        // the host, so each check returns to home and waits for the menu before the next tap.
        login("test", "123456");
        tap(home, "充值");
        opened("RechargeAct");
        main.findViewById(R.id.iv_home_message).performClick();
        assertEquals(main.getString(R.string.url_message), opened("WebAct").getStringExtra("url"));
        tap(home, "我的");
        assertEquals("mine", currentTab(main));
        tab(main, 0);
        waitFor(() -> find(main.findViewById(R.id.rv_home_container), "最新成交") != null);
        tap(main.findViewById(R.id.rv_home_container), "最新成交");
        assertEquals("deal", currentTab(main));
        tab(main, 0);
        waitFor(() -> find(main.findViewById(R.id.rv_home_container), "分类") != null);
        tap(main.findViewById(R.id.rv_home_container), "分类");
        assertEquals("sort", currentTab(main));
    }

    @Test
    public void homePagesAndShowsEmptyTenZone() throws Exception {
        server.stop();
        // Removes every ten-zone product, walking backwards so a removal never shifts an index not
        // yet visited. It then adds eight copies of the first product with ygpid "90" to "97". The
        // toString round trip makes each copy a separate object.
        restart(seed -> {
            JSONArray products = seed.getJSONArray("products");
            for (int i = products.length() - 1; i >= 0; i--) {
                if (products.getJSONObject(i).getInt("ten") == 1) products.remove(i);
            }
            for (int i = 0; i < 8; i++) products.put(new JSONObject(products.getJSONObject(0).toString()).put("ygpid", "9" + i));
        });
        MainAct main = main();
        RecyclerView home = main.findViewById(R.id.rv_home_container);
        int firstPage = home.getAdapter().getItemCount();
        for (int i = 0; i < 3; i++) drag(home, true);
        // Three drags to the end must load exactly two more list items.
        waitFor(() -> home.getAdapter().getItemCount() == firstPage + 2);
        home.scrollToPosition(0);
        idle(100);
        tap(home, "十元专区");
        // With no ten-zone products left, that zone shows only its empty text.
        waitFor(() -> texts(main.findViewById(R.id.mv_home_container)).equals("暂无数据|"));
    }

    @Test
    public void dealsListPagesAndOpensDetails() {
        MainAct main = main();
        tab(main, 1);
        RecyclerView deals = main.findViewById(R.id.rv_deal_container);
        // Rows appear once the deals reply arrives. A row reads date and time, winner, market
        // price, deal price, then the saving as a percentage.
        waitFor(() -> texts(deals).contains("成交人:"));
        String row = texts(main.findViewById(R.id.rl_deal_container));
        assertTrue(row, row.matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|成交人:Alice\\|市场价:¥2999.00\\|成交价:¥35.60\\|节省\\|98.8%\\|去看看\\|"));
        int firstPage = deals.getAdapter().getItemCount();
        // Four drags must bring exactly two more items.
        for (int i = 0; i < 4; i++) drag(deals, true);
        waitFor(() -> deals.getAdapter().getItemCount() == firstPage + 2);
        deals.scrollToPosition(0);
        idle(100);
        main.findViewById(R.id.rl_deal_container).performClick();
        assertNotNull(opened("AuctionDetailsAct").getStringExtra("id"));
    }

    @Test
    public void sortsShowGoodsOfChosenCategoryPollAndEmptyCategory() throws Exception {
        server.stop();
        // The added category becomes the fourth entry; the test expects it to show the no-data
        // view.
        restart(seed -> seed.getJSONArray("categories").put(new JSONObject().put("id", "9").put("title", "配件")));
        MainAct main = main();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        waitFor(() -> main.findViewById(R.id.rl_sort_container) != null, 10);
        ListView sorts = main.findViewById(R.id.lv_sort_sort);
        View goods = main.findViewById(R.id.rv_sort_container);
        assertEquals("数码|家电|生活|配件|", texts(sorts));
        String ended = server.liveRound("101");
        server.setCountdown(ended, 0);
        // Ending product 101's round must show as ended in the first category's goods.
        waitFor(() -> texts(goods).contains("已结束"), 100);
        main.findViewById(R.id.rl_sort_container).performClick();
        assertOpened("AuctionDetailsAct", "id", ended);

        // Choosing the second category replaces the goods, so the ended row goes away and the row
        // opens product 103's round.
        sorts.performItemClick(sorts.getChildAt(1), 1, 1);
        waitFor(() -> !texts(goods).contains("已结束"));
        main.findViewById(R.id.rl_sort_container).performClick();
        assertOpened("AuctionDetailsAct", "id", server.liveRound("103"));
        sorts.performItemClick(sorts.getChildAt(3), 3, 3);
        waitFor(() -> main.findViewById(R.id.tv_sort_nodata).isShown());
    }

    /** Posts a home, a sorts and a ticker event; how many tab handlers read each, as "home sorts ticker". */
    private static String takers() {
        int[] n = new int[3];
        // Each anonymous subclass counts its getTag calls, so a subscriber that never reads the
        // tag adds nothing.
        BusProvider.getBus().post(new HomeEvent(2) { public Integer getTag() { n[0]++; return 2; } });
        BusProvider.getBus().post(new SortsEvent(2) { public Integer getTag() { n[1]++; return 2; } });
        AuctionMsgEntity msg = new AuctionMsgEntity();
        msg.name = "智能手机 64G";
        msg.win_nickname = "Alice";
        BusProvider.getBus().post(new AuctionMsgEvent(msg) { public AuctionMsgEntity getTag() { n[2]++; return msg; } });
        return n[0] + " " + n[1] + " " + n[2];
    }

    @Test
    public void eachTabTakesBusEventsOnceAfterItsViewReturnsAndNoneOnceGone() {
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        MainAct main = controller.get();
        waitFor(() -> main.findViewById(R.id.rl_home_container) != null);
        // Every tab is visited twice, so each tab's view is built, left and built again before
        // counting.
        for (int i : new int[]{1, 2, 3, 0, 1, 2, 3}) tab(main, i);
        int[] shown = new int[1];
        ((TextView) main.findViewById(R.id.tv_mine_nickname)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { shown[0]++; }
        });
        // Exactly one text change proves a single refresh handler is left after the views were
        // rebuilt.
        BusProvider.getBus().post(new RefreshEvent());
        assertEquals(1, shown[0]);
        // Seen from the Mine tab, no tab takes home, sorts or ticker events. Deals takes only the
        // ticker, home takes home and ticker, and sorts takes only sorts.
        assertEquals("0 0 0", takers());
        tab(main, 1);
        assertEquals("0 0 1", takers());
        tab(main, 0);
        assertEquals("1 0 1", takers());
        tab(main, 2);
        assertEquals("0 1 0", takers());
        controller.pause().stop().destroy();
        // After the host is destroyed, no handler takes any event.
        assertEquals("0 0 0", takers());
    }

    private static String nextOpened() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null) return null;
        // Adds the first extra present among url, position and sun_type, e.g. "MyAuctionAct 1" or
        // just "SetAct".
        String extra = i.getStringExtra("url") != null ? i.getStringExtra("url") : i.getStringExtra("position") != null ? i.getStringExtra("position") : i.getStringExtra("sun_type");
        return i.getComponent().getClassName().replaceAll(".*\\.", "") + (extra == null ? "" : " " + extra);
    }

    private static void assertEntries(MainAct main, Object... idsAndOpened) {
        // Arguments come in pairs of view id and expected nextOpened text. Each click's intent is
        // consumed before the next pair.
        for (int i = 0; i < idsAndOpened.length; i += 2) {
            main.findViewById((Integer) idsAndOpened[i]).performClick();
            assertEquals(idsAndOpened[i + 1], nextOpened());
        }
    }

    @Test
    public void mineShowsLoggedOutThenUserBalancesBadgeAndOpensEachEntry() {
        MainAct main = main();
        tab(main, 3);
        String out = texts(main.findViewById(R.id.fl_tabs_content));
        // While logged out the Mine tab shows the login prompt and three zero balances, each
        // number and label split by a newline in one text.
        assertTrue(out, out.contains("登录/注册|充值|0\n拍币|0\n赠币|0\n购物币|"));
        String web = main.getString(R.string.url_new_help);
        assertEntries(main, R.id.iv_mine_set, "SetAct", R.id.ll_mine_help, "WebAct " + web,
                R.id.ll_mine_customer, "WebAct " + main.getString(R.string.url_help),
                R.id.iv_mine_head, "LoginAct", R.id.tv_mine_recharge, "LoginAct", R.id.rl_mine_captured, "LoginAct",
                R.id.ll_mine_shine, "LoginAct", R.id.ll_mine_address, "LoginAct");

        // Two bids on different products, ending the first round in between, so the user has a
        // captured item and less coin.
        login("test", "123456");
        bid(server.liveRound("105"));
        server.setCountdown(server.liveRound("105"), 0);
        login("test", "123456");
        bid(server.liveRound("106"));
        // Leaving the tab and coming back makes Mine load the user's data again.
        tab(main, 0);
        tab(main, 3);
        waitFor(() -> texts(main.findViewById(R.id.fl_tabs_content)).contains("98\n拍币"));
        String in = texts(main.findViewById(R.id.fl_tabs_content));
        // The balances must read 98 coins, 0 gift coins and 20 shopping coins. The captured badge
        // shows while the sun badge stays hidden.
        assertTrue(in, in.contains("测试用户|ID：" + UserEntity.getCurUser().uid + "|充值|98\n拍币|0\n赠币|20\n购物币|"));
        assertTrue(main.findViewById(R.id.tv_mine_captured_msg).isShown());
        assertFalse(main.findViewById(R.id.tv_mine_sun_msg).isShown());
        assertEntries(main, R.id.iv_mine_head, "PersonAct", R.id.tv_mine_nickname, "PersonAct",
                R.id.tv_mine_recharge, "RechargeAct", R.id.tv_mine_coin, "WebAct " + main.getString(R.string.url_asset),
                R.id.ll_mine_auction, "MyAuctionAct", R.id.ll_mine_all, "MyAuctionAct",
                R.id.ll_mine_filming, "MyAuctionAct 1", R.id.rl_mine_captured, "MyAuctionAct 2",
                R.id.ll_mine_missed, "MyAuctionAct 3", R.id.rl_mine_sun, "MyAuctionAct 4", R.id.ll_mine_shine, "MySunAct 1",
                R.id.ll_mine_address, "WebAct " + main.getString(R.string.url_my_address),
                R.id.ll_mine_invite, "WebAct " + main.getString(R.string.url_invitation));
    }

    @Test
    public void noServerShowsNoNetworkViewAndRetryLoads() throws Exception {
        // With no server the main screen shows its retry view. After a fresh server on the
        // unchanged seed, a tap on it loads home.
        server.stop();
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        waitFor(() -> main.findViewById(R.id.msv_no_network_retry_view) != null && main.findViewById(R.id.msv_no_network_retry_view).isShown());
        restart(null);
        main.findViewById(R.id.msv_no_network_retry_view).performClick();
        waitFor(() -> main.findViewById(R.id.rl_home_container) != null);

        // The deals tab must recover the same way.
        server.stop();
        tab(main, 1);
        waitFor(() -> main.findViewById(R.id.msv_no_network_retry_view) != null && main.findViewById(R.id.msv_no_network_retry_view).isShown());
        restart(null);
        main.findViewById(R.id.msv_no_network_retry_view).performClick();
        waitFor(() -> main.findViewById(R.id.rl_deal_container) != null);
    }
}
