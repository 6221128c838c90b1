/*
 * Robolectric tests that deliver push messages through the PushAgent instance and follow where
 * each one ends up. An unclicked type-3 message becomes an APP_ACTION_WIN broadcast carrying the
 * goods fields. With MainAct up, the same message opens a dialog whose pay button starts
 * ConfirmOrderAct. An unclicked type-1 message posts one notification. Clicked messages open
 * MyAuctionAct on the pager page named by the route; when no screen is in the foreground, they go
 * through SplashAct and the route waits under push.url until MainAct resumes.
 */
package com.mivevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.main.app.ui.MainAct;
import com.main.app.ui.MyAuctionAct;
import com.main.app.ui.SplashAct;
import com.module.app.ActivityTaskManager;
import com.module.app.AppManager;
import com.pay.app.ui.ConfirmOrderAct;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zenlenix.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;

public class PushWinTest extends AppTestBase {

    /**
     * Reads extra as alternating key and value pairs, so an odd count throws at extra[i + 1].
     * Idling the main looper afterwards runs what the delivery posted, so callers can assert right
     * after the call.
     */
    private static void push(boolean clicked, String... extra) {
        UMessage msg = new UMessage();
        msg.extra = new HashMap<>();
        for (int i = 0; i < extra.length; i += 2) {
            msg.extra.put(extra[i], extra[i + 1]);
        }
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(msg, clicked);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the page MyAuctionAct is showing; a clicked type-1 push lands on item 2, and the route
     * parked through SplashAct lands on item 3.
     */
    private static int positionOf(MyAuctionAct act) {
        return ((ViewPager) act.findViewById(R.id.vp_auction_container)).getCurrentItem();
    }

    @Test
    public void pushMessagesReachHandlersAndClicksOpenMyAuctions() {
        Application app = RuntimeEnvironment.getApplication();
        // The startup log must hold a line starting with device-id: followed by the package name.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("device-id:" + app.getPackageName())));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        push(false, "type", "3", "good_id", "7", "good_ywid", "9", "good_name", "Phone", "good_price", "12.00");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last recorded broadcast is the one this push sent.
        Intent win = sent.get(sent.size() - 1);
        assertEquals("APP_ACTION_WIN", win.getAction());
        assertEquals("Phone", win.getStringExtra("good_name"));
        assertEquals("9", win.getStringExtra("good_ywid"));
        // The win message posts no notification, while the type-1 message right after adds exactly
        // one.
        assertEquals(0, shadowOf(nm).size());
        push(false, "type", "1");
        assertEquals(1, shadowOf(nm).size());

        // Clearing the activity stack first leaves MainAct as the only screen when the clicked
        // pushes arrive.
        ActivityTaskManager.getInstance().closeAllActivity();
        ActivityController<MainAct> main = Robolectric.buildActivity(MainAct.class).setup();
        push(true, "type", "1");
        ActivityController<MyAuctionAct> mine = Robolectric.buildActivity(MyAuctionAct.class,
                shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(2, positionOf(mine.get()));
        push(true, "type", "2");
        // With MyAuctionAct already showing, a clicked type-2 push starts nothing new.
        assertNull(shadowOf(app).getNextStartedActivity());

        mine.pause().stop().destroy();
        main.pause().stop();
        push(true, "type", "2");
        // With MyAuctionAct destroyed and MainAct stopped, the click goes to SplashAct and the
        // target route is parked in the cache; resuming MainAct later opens that route's page and
        // clears the entry.
        assertEquals(SplashAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("http://auction.com/myauction/3", AppManager.getCacheMap("push.url"));
        main.restart().resume();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(3, positionOf(nextStarted(MyAuctionAct.class)));
        assertNull(AppManager.getCacheMap("push.url"));
    }

    @Test
    public void winDialogShowsGoodsAndPayOpensConfirmOrder() {
        Robolectric.buildActivity(MainAct.class).setup();
        push(false, "type", "3", "good_id", "7", "good_ywid", "9", "good_name", "Phone", "good_price", "12.00");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Phone", ((TextView) dialog.findViewById(R.id.tv_dialog_auction_name)).getText().toString());
        // Only containment is checked for the price, so any text around 12.00 is allowed.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_auction_price)).getText().toString().contains("12.00"));

        dialog.findViewById(R.id.iv_dialog_auction_pay).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmOrderAct.class.getName(), pay.getComponent().getClassName());
        // The confirm-order route is built from good_id 7 followed by good_ywid 9, and the pay
        // click also dismisses the dialog.
        assertEquals("http://auction.com/payconfirm/7/9", pay.getStringExtra("com.github.mzule.activityrouter.router.KeyUrl"));
        assertTrue(!dialog.isShowing());
    }
}
