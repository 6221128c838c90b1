/*
 * Exercises the my-auction screen in Robolectric. It first builds rounds on the test server with
 * two users, then opens MyAuctionAct by URL on each tab and checks which row labels and actions
 * appear for each status, and which activity each action starts. Views are found by their visible
 * text through the recursive texts helper, which skips anything not shown, so assertNull on a
 * label means it is absent or hidden. started consumes the next started intent, so every click
 * must be followed by exactly one started call, in the same order.
 */
package com.mivevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.main.app.R;
import com.main.app.model.entity.AuctionMineEntity;
import com.main.app.ui.AuctionDetailsAct;
import com.main.app.ui.MyAuctionAct;
import com.main.app.ui.SunAct;
import com.main.app.ui.adapter.AuctionMineAdapter;
import com.module.app.AppConfig;
import com.module.app.AppManager;
import com.pay.app.ui.ConfirmOrderAct;
import com.zenlenix.app.ui.WebAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@Config(qualifiers = "h2400dp")
public class MyAuctionTest extends AppTestBase {

    /**
     * Alice ends up with three rounds: won (only she bid, countdown ended), lost (bob bid after
     * her, countdown ended) and live (still running). The test checks the all tab, the in-progress
     * tab, tabs 1 to 4, a refresh after the live round ends, and adapter recycling.
     */
    @Test
    public void tabsRowsByStatusEachRowActionAndRefreshAfterActionData() {
        login("alice", "alice123");
        String won = server.liveRound("104"), lost = server.liveRound("105"), live = server.liveRound("106");
        bid(won);
        bid(lost);
        bid(live);
        // Bob bids last on the lost round, so alice is outbid when its countdown is set to zero.
        login("bob", "bob12345");
        bid(lost);
        server.setCountdown(won, 0);
        server.setCountdown(lost, 0);
        login("alice", "alice123");

        MyAuctionAct act = open("http://auction.com/myauction/0", MyAuctionAct.class);
        View all = page(act, 0), ing = page(act, 1);
        // Waits on both pages because each fragment loads its own list.
        waitFor(() -> find(all, "继续竞拍") != null && find(ing, "继续竞拍") != null);
        for (String s : new String[]{"正在拍", "我已出价1次", "去支付", "差价购买", "已返还1购物币", "订单详情", "物流详情", "去晒单"}) {
            assertNotNull(s, find(all, s));
        }
        // The in-progress page must not offer payment for the won round.
        assertNull(find(ing, "去支付"));

        click(all, "继续竞拍");
        assertEquals(live, started(AuctionDetailsAct.class).getStringExtra("id"));
        ((View) find(all, "去支付").getParent().getParent()).performClick();
        assertEquals(won, started(AuctionDetailsAct.class).getStringExtra("id"));
        click(all, "去支付");
        assertEquals(won, started(ConfirmOrderAct.class).getStringExtra("goods_id"));
        click(all, "差价购买");
        Intent buy = started(ConfirmOrderAct.class);
        // Joining goods_id and ywid checks both extras in one assertion. The 差价购买 action for the
        // lost round sends ywid 0.
        assertEquals(lost + "/0", buy.getStringExtra("goods_id") + "/" + buy.getStringExtra("ywid"));
        click(all, "订单详情");
        Intent order = started(WebAct.class);
        assertEquals("订单详情", order.getStringExtra("title"));
        assertTrue(order.getStringExtra("url").startsWith(server.baseUrl() + "/page/order/"));
        click(all, "物流详情");
        assertTrue(started(WebAct.class).getStringExtra("url").startsWith(server.baseUrl() + "/page/wuliu/"));
        click(all, "去晒单");
        assertEquals("0", started(SunAct.class).getStringExtra("is_edit"));

        // only[i - 1] is the action expected on tab i.
        String[] only = {"继续竞拍", "订单详情", "差价购买", "去晒单"};
        for (int i = 1; i < 5; i++) {
            MyAuctionAct tab = open("http://auction.com/myauction/" + i, MyAuctionAct.class);
            assertEquals(i, ((ViewPager) tab.findViewById(R.id.vp_auction_container)).getCurrentItem());
            View p = page(tab, i);
            String expected = only[i - 1];
            waitFor(() -> find(p, expected) != null);
            for (int k = 0; k < 4; k++) {
                // The expected flag is true for the tab's own action, plus 去晒单 on tab 2. For i = 2
                // both 订单详情 and 去晒单 must be shown; for i = 3 only 差价购买 must be shown.
                assertEquals(only[k], k == i - 1 || i == 2 && k == 3, find(p, only[k]) != null);
            }
        }

        // Ending the live round and broadcasting app_action_data makes the open pages reload
        // without reopening the activity. The in-progress tab then shows its empty text, and the
        // continue action disappears from the all tab.
        server.setCountdown(live, 0);
        AppManager.sendBroadcast("app_action_data");
        waitFor(() -> find(ing, "暂无数据") != null && find(all, "继续竞拍") == null);
        assertNull(find(all, "正在拍"));
        // Every row with a share action also has a logistics action, so the two counts match.
        assertEquals(texts(all, "去晒单").size(), texts(all, "物流详情").size());

        // One holder bound in turn to each status, as RecyclerView recycles it, shows only its own views.
        ArrayList<AuctionMineEntity> rows = new ArrayList<>();
        for (String status : new String[]{"NOSHOW", "ING", "WINNER", "NOTWINNER", "ING"}) {
            rows.add(new AuctionMineEntity());
            rows.get(rows.size() - 1).status = status;
        }
        AuctionMineAdapter adapter = new AuctionMineAdapter(act, rows);
        // Reusing one holder for every position mimics recycling, so a view left visible by the
        // previous status would fail the check.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(act), 0);
        // The expected visible view per position: NOSHOW shows order details, ING shows the status
        // text, WINNER shows none of the three (0 matches no id), and NOTWINNER shows the
        // concluded image.
        int[] shown = {R.id.tv_auction_order_details, R.id.tv_auction_status, 0, R.id.iv_auction_concluded, R.id.tv_auction_status};
        for (int i = 0; i < rows.size(); i++) {
            adapter.onBindViewHolder(holder, i);
            for (int id : new int[]{R.id.tv_auction_order_details, R.id.tv_auction_status, R.id.iv_auction_concluded}) {
                assertEquals(i + ":" + id, id == shown[i], holder.itemView.findViewById(id).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void noServerShowsNoNetworkViewAndRetryLoads() throws Exception {
        login("alice", "alice123");
        AppManager.set(AppConfig.APP_API_URL, deadUrl());
        MyAuctionAct act = open("http://auction.com/myauction/2", MyAuctionAct.class);
        View p = page(act, 2);
        waitFor(() -> find(p, "网络连接失败，请检查网络") != null);
        AppManager.set(AppConfig.APP_API_URL, server.baseUrl());
        // Retry must use the API URL restored just before it, so the page then fills with rows and
        // the error text goes away.
        click(p, "点击重试");
        waitFor(() -> find(p, "订单详情") != null);
        assertNull(find(p, "网络连接失败，请检查网络"));
    }

    /**
     * Binds a free local port and closes the socket on return, so the URL points at a port that
     * nothing listens on at that moment and connections are refused.
     */
    static String deadUrl() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort();
        }
    }

    /**
     * Looks a page up by the tag FragmentPagerAdapter gives its fragments, android:switcher:<pager
     * id>:<position>. It throws NullPointerException if that page's fragment was never added.
     */
    static View page(MyAuctionAct act, int i) {
        return act.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_auction_container + ":" + i).getView();
    }

    static Intent started(Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start.
        // When nothing was started, the following line fails with NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static TextView find(Activity act, String text) {
        return find(act.getWindow().getDecorView(), text);
    }

    static TextView find(View view, String text) {
        List<TextView> found = texts(view, text);
        return found.isEmpty() ? null : found.get(0);
    }

    static List<TextView> texts(View view, String text) {
        List<TextView> found = new ArrayList<>();
        // Only shown views count. A hidden ViewGroup is not descended into either, because the
        // loop condition also checks isShown.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) found.add((TextView) view);
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i), text));
        }
        return found;
    }

    /**
     * root may be an Activity or a View. performClick must return true, which means a click
     * listener ran.
     */
    static void click(Object root, String text) {
        TextView view = root instanceof Activity ? find((Activity) root, text) : find((View) root, text);
        assertNotNull(text, view);
        assertTrue(text, view.performClick());
    }
}
