/*
 * Tests the auction details screen against the local server. It covers the countdown and bid
 * price, a round ending and its winner, the next-period button, the header tabs and their links,
 * image recycling in show rows, and the login, pay and server-error branches of bidding. Each test
 * starts logged out, after one splash run, and opens a round through the details route. Screen
 * content is read as the joined visible texts of a view tree from MainScreensTest.
 */
package com.mivevio.app;

import static com.mivevio.app.MainScreensTest.opened;
import static com.mivevio.app.MainScreensTest.tap;
import static com.mivevio.app.MainScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.main.app.R;
import com.main.app.model.entity.SunEntity;
import com.main.app.ui.AuctionDetailsAct;
import com.main.app.ui.SplashAct;
import com.main.app.ui.adapter.DetailsAdapter;
import com.module.app.base.BaseEntity;
import com.module.app.cusom.TimerView;
import com.module.app.data.prefs.AppPreferencesHelper;
import com.zenlenix.app.model.entity.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * A taller screen lets more of the details page be laid out and shown, so its texts can be found
 * without scrolling.
 */
@Config(qualifiers = "w360dp-h1000dp")
public class AuctionDetailsTest extends AppTestBase {

    /** Logged out, and the app started once, so jp_config (bid count, poll interval, rule) is saved. */
    @Before
    public void started() {
        UserEntity.doLogout();
        AppPreferencesHelper.isInstalled();
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        waitFor(splash::isFinishing);
        // Discards MainAct's intent so later next and opened calls see only the screens this test
        // starts.
        shadowOf(splash).getNextStartedActivity();
    }

    /** Opens the details route of a round, as links do, and waits for its content. */
    private static AuctionDetailsAct open(String round) {
        Routers.open(RuntimeEnvironment.getApplication(), "http://auction.com/details/" + round + "/0");
        AuctionDetailsAct details = nextStarted(AuctionDetailsAct.class);
        // The market-price label appears only after the round data has been bound, so waiting for
        // it means the page is loaded.
        waitFor(() -> texts(root(details)).contains("市场价"));
        return details;
    }

    private static View root(AuctionDetailsAct details) {
        return details.getWindow().getDecorView();
    }

    private static void offer(AuctionDetailsAct details) {
        details.findViewById(R.id.tv_details_offer).performClick();
    }

    @Test
    public void detailsCountDownAndABidReachesTheServerAndComesBackByPoll() {
        login("test", "123456");
        AuctionDetailsAct details = open(server.liveRound("101"));
        String shown = texts(root(details));
        // The pattern pins the order of the header texts. "00:1\d:\d\d" means the new live round
        // shows 10 to 20 minutes left and no bids yet.
        assertTrue(shown, shown.matches("商品详情\\|.*\\|智能手机 64G\\|当前价 ¥\\|0.00\\|距结束\\|00:1\\d:\\d\\d\\|市场价：\\|¥2999.00\\|出价记录\\|0次\\|.*"));
        // A countdown of over an hour shows its hours, and a stopped one stays stopped.
        TimerView longer = new TimerView(details);
        longer.setCountDownTimer(7200 * 1000L, 10);
        longer.startTimer();
        // Runs the looper so the started timer draws its first value.
        MainScreensTest.idle(0);
        assertEquals("02:00:00", longer.getText().toString());
        longer.stopTimer();
        MainScreensTest.idle(100);
        assertFalse(longer.isTimer());
        // After stopTimer, and 100 ms more of clock, the timer stays stopped and shows zeros.
        assertEquals("00:00:00", longer.getText().toString());
        offer(details);
        // The 100 ms step moves the screen's polling timer along until the bid comes back from the
        // server as a count of 1.
        waitFor(() -> texts(root(details)).contains("1次"), 100);
        shown = texts(root(details));
        // One bid moves the price from 0.00 to 0.10, and the leader line and the record row name
        // the test user.
        assertTrue(shown, shown.contains("当前价 ¥|0.10|"));
        assertTrue(shown, shown.contains("若无人出价，测试用户将以¥0.10拍得本商品"));
        assertTrue(texts(details.findViewById(R.id.lv_details_header_record)).contains("领先|测试用户|127.0.0.1|¥0.10|"));
        // The consumption line shows the single coin spent and no bonus coins.
        assertTrue(shown, shown.contains("我的消耗：1拍币，0赠币"));
    }

    @Test
    public void endedRoundShowsTheWinnerAndNextPeriodOpensTheNewRound() {
        login("test", "123456");
        String round = server.liveRound("105");
        AuctionDetailsAct details = open(round);
        offer(details);
        waitFor(() -> texts(root(details)).contains("1次"), 100);
        // Setting the server countdown to 0 ends the round; the next poll brings the ended state
        // to the screen.
        server.setCountdown(round, 0);
        waitFor(() -> texts(root(details)).contains("前往下一期"), 100);
        String shown = texts(root(details));
        assertTrue(shown, shown.contains("已结束"));
        assertTrue(shown, shown.contains("恭喜您，以¥0.01拍得本商品"));
        assertTrue(details.findViewById(R.id.iv_details_header_src).isShown());

        // On an ended round the offer button opens the next period instead of bidding. The started
        // intent carries the goods id 105.
        offer(details);
        assertEquals("105", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("ygpid"));
        AuctionDetailsAct next = next(details, AuctionDetailsAct.class);
        waitFor(() -> texts(root(next)).contains("0次"));
        // The new round's page shows the same goods at price 0.00 with no bids.
        assertTrue(texts(root(next)).contains("话费充值卡 10元|当前价 ¥|0.00|"));
    }

    @Test
    public void headerTabsShowShowsPastDealsAndRuleAndRowsOpenTheirPages() {
        // Runs without login, since the header tabs and rows need no user.
        AuctionDetailsAct details = open(server.liveRound("101"));
        View root = root(details);
        waitFor(() -> texts(root).contains("手机收到了，和描述一致，很满意！"));
        tap(root, "手机收到了，和描述一致，很满意！");
        // A show row opens WebAct with a URL under the server's show pages.
        assertTrue(opened("WebAct").getStringExtra("url").startsWith(server.baseUrl() + "/page/show/"));
        tap(root, "出价记录");
        assertEquals(server.baseUrl() + "/page/history/" + server.liveRound("101"), opened("WebAct").getStringExtra("url"));

        tap(root, "往期成交");
        // Waits for the past-deals tab to load its row from the server before tapping it.
        waitFor(() -> texts(root).contains("成交人:Alice|市场价:2999.00|成交价:35.60|"));
        tap(root, "成交价:35.60");
        // A past-deal row opens another details screen.
        opened("AuctionDetailsAct");
        tap(root, "竞拍规则");
        WebView rule = details.findViewById(R.id.wb_web_container);
        // The rule tab loads its text into the WebView as data, not as a URL.
        assertTrue(shadowOf(rule).getLastLoadData().data.contains("竞拍规则"));

        // A show row holder recycled for a show with an empty image list, then with none, keeps no picture.
        ArrayList<BaseEntity> shows = new ArrayList<>();
        // Four shows: three images, an empty list, three images, and null. Even positions must
        // show all three pictures and odd ones none.
        for (String img : new String[]{"[\"a.jpg\",\"b.jpg\",\"c.jpg\"]", "[]", "[\"a.jpg\",\"b.jpg\",\"c.jpg\"]", null}) {
            shows.add(new SunEntity());
            ((SunEntity) shows.get(shows.size() - 1)).img = img;
        }
        DetailsAdapter adapter = new DetailsAdapter(details, shows);
        // One holder is created once and bound to every position, as a recycled row would be. A
        // picture left visible from the row before fails the check.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(details), adapter.getItemViewType(0));
        for (int i = 0; i < shows.size(); i++) {
            adapter.onBindViewHolder(holder, i);
            for (int id : new int[]{R.id.iv_sun_image1, R.id.iv_sun_image2, R.id.iv_sun_image3}) {
                // The message gives the position and view id of a failing picture.
                assertEquals(i + ":" + id, i % 2 == 0, holder.itemView.findViewById(id).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void bidNeedsLoginMoreCoinsGoToPayAndServerErrorsAreShown() {
        String round = server.liveRound("102");
        AuctionDetailsAct details = open(round);
        // Bidding while logged out opens the login screen instead of sending a bid.
        offer(details);
        opened("LoginAct");

        login("alice", "alice123");
        details.findViewById(R.id.tv_details_four).performClick();
        offer(details);
        // The decision to open the pay screen follows a server reply, so the test waits for the
        // started intent.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = opened("PayOrderAct");
        assertEquals(round, pay.getStringExtra("goods_id"));
        // After tapping tv_details_four, the pay screen receives the round id and a count of 100.
        assertEquals("100", pay.getStringExtra("goods_count"));

        details.findViewById(R.id.tv_details_one).performClick();
        server.setCountdown(round, 0);
        offer(details);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // A bid on a round the server has ended shows the server's message in the app's custom
        // toast view.
        assertEquals("本期竞拍已结束", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_my_toast)).getText().toString());
    }
}
