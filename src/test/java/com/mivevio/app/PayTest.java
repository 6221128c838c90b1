/*
 * Runs the recharge, confirm-order and pay-order screens and the push-driven win dialog against
 * the test server. PayTask's notify URL decides the payment outcome: without paid() a recharge
 * ends in the pay-failure toast, and with it the server records the payment. The @After resets it
 * so each test starts unpaid. Helpers load the payment config through SplashModel, make the
 * logged-in user win a round, and poll for toasts and dialogs. config() must run before the pay
 * screens can list payment methods, as the last test shows.
 */
package com.mivevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.login.app.model.LoginThirdModel;
import com.main.app.model.AuctionMineModel;
import com.main.app.model.SplashModel;
import com.main.app.model.entity.AuctionMineEntity;
import com.main.app.ui.AuctionDetailsAct;
import com.module.app.AppManager;
import com.module.app.mvp.XModelBase;
import com.module.app.toast.AppToast;
import com.pay.app.R;
import com.pay.app.ui.ConfirmOrderAct;
import com.pay.app.ui.PayOrderAct;
import com.pay.app.ui.RechargeAct;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zenlenix.app.model.entity.UserEntity;
import com.zenlenix.app.presenter.WebViewPresenter;
import com.zenlenix.app.ui.WebAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;

/** Recharge, confirm order, pay order and the win dialog, against the stand-in server and payment SDK. */
public class PayTest extends AppTestBase {

    /**
     * Blanks the shared toast text so that toastIs cannot match a message left over from an
     * earlier test.
     */
    @Before
    public void clearToast() throws Exception {
        if (toastView() != null) toastView().setText("");
    }

    @After
    public void unpaid() {
        // Clears the notify URL so the next test starts with payments unconfirmed.
        PayTask.setNotifyUrl(null);
    }

    private void paid() {
        PayTask.setNotifyUrl(server.baseUrl() + "/notify/alipay");
    }

    /**
     * Runs one model load with a fresh recorder and blocks until its first callback.
     */
    private static ModelReplyTest.Calls<Object> call(XModelBase model, String... args) {
        ModelReplyTest.Calls<Object> c = new ModelReplyTest.Calls<>();
        model.onLoadData(c, args);
        waitFor(() -> !c.events.isEmpty());
        return c;
    }

    /** jp_config, as the splash loads it: fills pay_recharge_arr. */
    private static void config() {
        // Fails at once if the config request does not succeed, since the payment lists depend on
        // it.
        assertEquals("success", call(new SplashModel()).events.get(0));
    }

    /** A new third-party account: no coins, no address. */
    private static void newUser() {
        ((UserEntity) call(new LoginThirdModel(), "qq" + System.nanoTime(), "t", "qq", "", "Carol", "").entity).doOnline();
    }

    /** Wins the running round of a line for the logged-in user: {round id, ywid}. */
    private String[] win(String ygpid) {
        // Opens a fresh round on the line, bids on it, then ends it so that this user wins.
        String rid = server.liveRound(ygpid);
        bid(rid);
        server.setCountdown(rid, 0);
        ModelReplyTest.Calls<AuctionMineEntity> mine = new ModelReplyTest.Calls<>();
        new AuctionMineModel().onRefreshData(mine, "WINNER");
        waitFor(() -> !mine.events.isEmpty());
        // Assumes the round just won is first in the WINNER list.
        assertEquals(rid, mine.rows.get(0).id);
        return new String[]{rid, mine.rows.get(0).ywid};
    }

    private static TextView toastView() throws Exception {
        // Reads AppToast's private static mText by reflection. It is null until a toast has been
        // shown, which is why clearToast and toastIs check for null.
        Field f = AppToast.class.getDeclaredField("mText");
        f.setAccessible(true);
        return (TextView) f.get(null);
    }

    private static void toastIs(int res) {
        // Polls until the toast shows exactly the text of the given string resource.
        waitFor(() -> toastView() != null && AppManager.getString(res).equals(toastView().getText().toString()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Selects position 0 of the given ListView.
     */
    private static void pick(Activity a, int list) {
        ((ListView) a.findViewById(list)).performItemClick(null, 0, 0);
    }

    /** The pay-success dialog once it shows. */
    private static Dialog successDialog(int content) {
        // Besides isShowing, requires the pay-success content view, so the loading dialog shown
        // earlier cannot satisfy the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_success_content) != null, 200);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(AppManager.getString(content), ((TextView) d.findViewById(R.id.tv_pay_success_content)).getText().toString());
        return d;
    }

    /** The address web page hands back an address through its JS interface, as the page does. */
    private static void chooseAddress(ActivityController<ConfirmOrderAct> c) {
        // Pressing the address row starts WebAct. The order screen is paused before the hand-back
        // and resumed after it, and only after the resume do the new buyer and address appear.
        press(c.get(), R.id.rl_confirm_order_address_container);
        c.pause();
        WebAct web = next(c.get(), WebAct.class);
        WebView view = (WebView) ((LinearLayout) web.findViewById(R.id.ll_webview_container)).getChildAt(0);
        ((WebViewPresenter) shadowOf(view).getJavascriptInterface("app"))
                .page_good_buy_detail("B7", "Li Lei", "13900000009", "Nanjing Road 7");
        // The JS hand-back must also finish the web page.
        assertTrue(web.isFinishing());
        c.resume();
        assertEquals("收货人：Li Lei", text(c.get(), R.id.tv_confirm_order_buyer));
        assertEquals("收货地址：Nanjing Road 7", text(c.get(), R.id.tv_confirm_order_address));
    }

    @Test
    public void rechargeUnpaidKeepsBalanceAndPaidRaisesIt() {
        config();
        login("test", "123456");
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as a finger uses the screen
        RechargeAct act = open("http://auction.com/recharge", RechargeAct.class);
        // The two recharge methods come from the config loaded above.
        assertEquals(2, ((ListView) act.findViewById(R.id.lv_recharge_container)).getAdapter().getCount());
        EditText money = (EditText) act.findViewById(R.id.et_recharge_money);
        money.requestFocus();
        money.setText("30");
        pick(act, R.id.lv_recharge_container);
        press(act, R.id.tv_recharge_sure);
        // With no notify URL the pay result is failure. After a further wait for any late update,
        // the balance must still be 100.
        toastIs(R.string.pay_order_pay_failure);
        waitFor(() -> true, 4000);
        assertEquals("100", ((UserEntity) UserEntity.getCurUser()).pmoney);

        paid();
        press(act, R.id.cb_recharge_three); // a preset after the typed amount: the field gives way
        assertTrue(act.findViewById(R.id.cb_recharge_three).isSelected());
        assertEquals("", money.getText().toString());
        press(act, R.id.tv_recharge_sure);
        Dialog d = successDialog(R.string.pay_dialog_recharge_success);
        // The balance goes from 100 to 150, so this preset is worth 50.
        assertEquals("150", ((UserEntity) UserEntity.getCurUser()).pmoney);
        // The right button opens the asset page and finishes the recharge screen.
        d.findViewById(R.id.tv_pay_success_right).performClick();
        assertEquals(AppManager.getString(R.string.url_asset), next(act, WebAct.class).getIntent().getStringExtra("url"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void wonAuctionConfirmOrderPaysWithChosenAddressAndRemark() throws Exception {
        config();
        login("test", "123456");
        // w[0] is the round id and w[1] its ywid; both go into the payconfirm URL.
        String[] w = win("104");
        ActivityController<ConfirmOrderAct> c = route("http://auction.com/payconfirm/" + w[0] + "/" + w[1], ConfirmOrderAct.class);
        ConfirmOrderAct act = c.get();
        waitFor(() -> text(act, R.id.tv_pay_money).length() > 0);
        assertEquals("¥0.10", text(act, R.id.tv_pay_money));
        // Before any choice, the account's own address is shown.
        assertEquals("收货地址：北京市朝阳区建国路88号", text(act, R.id.tv_confirm_order_address));
        chooseAddress(c);
        ((EditText) act.findViewById(R.id.et_pay_buyer_msg)).setText("leave at door");
        pick(act, R.id.lv_pay_container);
        // The notify URL only matters when payment is pressed, so setting it here is enough.
        paid();
        press(act, R.id.tv_pay_payment);
        Dialog d = successDialog(R.string.pay_dialog_pay_success);
        // A successful payment broadcasts app_action_data, the same action MyAuctionTest sends to
        // refresh its lists.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "app_action_data".equals(i.getAction())));
        d.findViewById(R.id.tv_pay_success_right).performClick();
        // Fetches the order page that the success dialog opens and reads it whole; the \A
        // delimiter makes next return the entire stream.
        String page = new Scanner(new URL(next(act, WebAct.class).getIntent().getStringExtra("url")).openStream(), "UTF-8")
                .useDelimiter("\\A").next();
        assertTrue(page, page.contains("已支付") && page.contains("leave at door"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void directBuyCoveredByCoinsAndChosenAddressAppliesOnce() {
        config();
        login("test", "123456");
        ActivityController<ConfirmOrderAct> c = route("http://auction.com/payconfirm/" + server.liveRound("105") + "/0", ConfirmOrderAct.class);
        ConfirmOrderAct act = c.get();
        waitFor(() -> text(act, R.id.tv_pay_coin).length() > 0);
        // Coins cover the whole price: 10 coins and ¥0.00 in cash.
        assertEquals("10", text(act, R.id.tv_pay_coin));
        assertEquals("¥0.00", text(act, R.id.tv_pay_money));
        chooseAddress(c);
        pick(act, R.id.lv_pay_container);
        // paid() is never called here, yet the order succeeds, since nothing is left to pay in
        // cash.
        press(act, R.id.tv_pay_payment);
        Dialog d = successDialog(R.string.pay_dialog_pay_success);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "app_action_data".equals(i.getAction())));
        // The left button finishes the screen without opening a page.
        d.findViewById(R.id.tv_pay_success_left).performClick();
        assertTrue(act.isFinishing());

        // A later direct buy shows the account's address again, even after a pause and resume, so
        // the chosen address applied only to the paid order.
        ActivityController<ConfirmOrderAct> later = route("http://auction.com/payconfirm/" + server.liveRound("106") + "/0", ConfirmOrderAct.class);
        waitFor(() -> text(later.get(), R.id.tv_pay_coin).length() > 0);
        later.pause().resume();
        assertEquals("收货地址：北京市朝阳区建国路88号", text(later.get(), R.id.tv_confirm_order_address));
    }

    @Test
    public void bidShortOfCoinsOpensPayOrderWhichPays() {
        config();
        // A new account has no coins, so the bid cannot be placed directly.
        newUser();
        String rid = server.liveRound("101");
        AuctionDetailsAct details = open("http://auction.com/details/" + rid + "/0", AuctionDetailsAct.class);
        waitFor(() -> details.findViewById(com.main.app.R.id.tv_details_header_title) != null
                && text(details, com.main.app.R.id.tv_details_header_title).length() > 0);
        // Offering with too few coins starts PayOrderAct for that round instead of bidding.
        press(details, com.main.app.R.id.tv_details_offer);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PayOrderAct act = nextStarted(PayOrderAct.class);
        assertEquals(rid, act.getIntent().getStringExtra("goods_id"));
        assertEquals("支付金额：1", text(act, R.id.tv_pay_auction_money));
        pick(act, R.id.lv_pay_container);
        paid();
        press(act, R.id.tv_pay_pay);
        toastIs(R.string.pay_order_pay_success);
        // The pay screen finishes itself after the success toast.
        waitFor(act::isFinishing, 200);
    }

    @Test
    public void winDialogPayOpensConfirmOrderForThatRound() {
        config();
        login("test", "123456");
        String[] w = win("102");
        RechargeAct act = open("http://auction.com/recharge", RechargeAct.class);
        UMessage msg = new UMessage();
        msg.extra = new HashMap<>();
        // A push with type 3 and the round's id, ywid, name and price in extra makes the app show
        // the win dialog over whatever activity is open. It is delivered straight through
        // PushAgent.
        msg.extra.put("type", "3");
        msg.extra.put("good_id", w[0]);
        msg.extra.put("good_ywid", w[1]);
        msg.extra.put("good_name", "平板电脑 10英寸");
        msg.extra.put("good_price", "0.10");
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(msg, false);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's pay button opens ConfirmOrderAct for the round named in the push.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_auction_pay).performClick();
        ConfirmOrderAct confirm = next(act, ConfirmOrderAct.class);
        assertEquals(w[1], confirm.getIntent().getStringExtra("ywid"));
        waitFor(() -> text(confirm, R.id.tv_pay_money).length() > 0);
        assertEquals("¥0.10", text(confirm, R.id.tv_pay_money));
    }

    @Test
    public void missingAmountMethodOrAddressAndServerErrorsStopPayment() throws Exception {
        // no payment list cached yet (jp_config not loaded): both pay screens open without methods
        PayOrderAct none = open("http://auction.com/pay/" + server.liveRound("101") + "/1", PayOrderAct.class);
        assertEquals(0, ((ListView) none.findViewById(R.id.lv_pay_container)).getAdapter().getCount());
        press(none, R.id.tv_pay_pay);
        toastIs(R.string.pay_please_select_payment);
        ConfirmOrderAct noneConfirm = open("http://auction.com/payconfirm/" + server.liveRound("105") + "/0", ConfirmOrderAct.class);
        assertEquals(0, ((ListView) noneConfirm.findViewById(R.id.lv_pay_container)).getAdapter().getCount());
        config();
        RechargeAct r = open("http://auction.com/recharge", RechargeAct.class);
        // Recharge checks run in order, amount first and then method; each press stops at the
        // first missing one.
        press(r, R.id.tv_recharge_sure);
        toastIs(R.string.recharge_select_money);
        press(r, R.id.cb_recharge_one);
        press(r, R.id.tv_recharge_sure);
        toastIs(R.string.pay_please_select_payment);
        pick(r, R.id.lv_recharge_container);
        press(r, R.id.tv_recharge_sure);
        // With an amount and a method chosen, a loading dialog shows while the request runs.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        waitFor(() -> true, 500);
        // No login has happened yet in this test. The only check is that the request ended without
        // the pay-failure toast.
        assertNotEquals(AppManager.getString(R.string.pay_order_pay_failure), toastView().getText().toString());

        newUser();
        // Even with config loaded and a user logged in, pressing pay without picking a method is
        // refused.
        PayOrderAct p = open("http://auction.com/pay/" + server.liveRound("101") + "/1", PayOrderAct.class);
        press(p, R.id.tv_pay_pay);
        toastIs(R.string.pay_please_select_payment);
        ConfirmOrderAct c = open("http://auction.com/payconfirm/" + server.liveRound("105") + "/0", ConfirmOrderAct.class);
        waitFor(() -> text(c, R.id.tv_pay_money).length() > 0);
        // 0 is View.VISIBLE: an account with no address is shown the set-address prompt.
        assertEquals(0, c.findViewById(R.id.tv_confirm_order_set_address).getVisibility());
        press(c, R.id.tv_pay_payment);
        toastIs(R.string.pay_please_select_payment);
        pick(c, R.id.lv_pay_container);
        press(c, R.id.tv_pay_payment);
        // Once a method is chosen, the missing address is what stops payment.
        toastIs(R.string.pay_input_address);
    }
}
