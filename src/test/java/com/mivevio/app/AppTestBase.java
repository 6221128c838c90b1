/*
 * Base for the Robolectric tests. Before each test it clears the app's static state, starts a
 * fresh AuctionServer on a free port and stores its address as the API URL, then stops the server
 * afterwards. The helpers drive the paused main looper until a condition holds, log in and bid
 * through the app's own models, and build the activity that the previous step started.
 */
package com.mivevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.auction.server.AuctionServer;
import com.github.mzule.activityrouter.router.Routers;
import com.login.app.model.LoginPasswordModel;
import com.module.app.ActivityTaskManager;
import com.module.app.AppConfig;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.base.BaseUserEntitiy;
import com.module.app.data.net.ApiHttpClient;
import com.module.app.mvp.IModel;
import com.module.app.toast.AppToast;
import com.zenlenix.app.model.PayModel;
import com.zenlenix.app.model.entity.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Starts the stand-in server for each test and points the app's api_url setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected AuctionServer server;

    @Before
    public void startServer() throws Exception {
        // Static state of the app outlives a test: no user, screen, request or address carries over.
        AppManager.removeCacheMap(BaseUserEntitiy.USER_DATA);
        AppManager.removeDataMap(AppManager.APP_ACTION_ADDRESS);
        // Closing all activities and cancelling requests keeps callbacks from the last test from
        // reaching this one's server or screens.
        ActivityTaskManager.getInstance().closeAllActivity();
        ApiHttpClient.cancelAllRequest();
        // AppToast shows at most one toast per 800 ms: a toast of the last test must not hide one.
        Field shown = AppToast.class.getDeclaredField("showTime");
        shown.setAccessible(true);
        // Resetting the static showTime to 0 makes the next toast count as the first.
        shown.setLong(null, 0);
        // Port 0 lets the system choose a free port, so runs do not clash; baseUrl reports the
        // chosen address.
        server = new AuctionServer(0);
        server.start();
        // The app reads its API base URL from this setting, so every request in the test goes to
        // this server.
        AppManager.set(AppConfig.APP_API_URL, server.baseUrl());
    }

    @After
    public void stopServer() {
        // Stops the server after every test, even a failed one, so the port and its threads are
        // released.
        server.stop();
    }

    /** Runs the main looper, moving its clock on by step each round, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition, long stepMs) {
        // The 15-second limit is real time, because the condition often waits on network threads
        // the looper does not control.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                // Advances the main looper's clock by stepMs and runs what becomes due. A larger
                // step moves app timers, such as polling, along faster.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // fail throws AssertionError, an Error, so it passes straight out. This catch only
            // wraps exceptions thrown by the condition.
            throw new AssertionError(e);
        }
    }

    public static void waitFor(Callable<Boolean> condition) {
        waitFor(condition, 50);
    }

    /** Logs in through the app's own password model, as LoginPresenter does. */
    public static void login(String name, String password) {
        // A one-element array lets the anonymous listener hand the user back to this method.
        final UserEntity[] user = new UserEntity[1];
        new LoginPasswordModel().onLoadData(new IModel.OnDataChangeListener() {
            @Override
            public void onSuccess(BaseEntity entity) {
                user[0] = (UserEntity) entity;
            }

            @Override
            public void onError(String... params) {
                // params[0] is the server's error text and becomes the failure message.
                fail(params[0]);
            }

            @Override
            public void onFailure() {
                fail("no reply");
            }
        }, name, password);
        // Waits until the model's reply has been parsed into a user.
        waitFor(() -> user[0] != null);
        // doOnline stores the user as the logged-in one; the assertion checks that UserEntity now
        // reports a login.
        user[0].doOnline();
        assertTrue(UserEntity.isLogin());
    }

    /** The next activity the given one started, built and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class name is checked before building, so a wrong screen fails with a clear message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity started anywhere in the app (through the application context too). */
    public static <T extends Activity> ActivityController<T> launched(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Returns the controller, not the activity, so callers can still drive its lifecycle.
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static <T extends Activity> T nextStarted(Class<T> type) {
        return launched(type).get();
    }

    /** Opens a route URL as the app does, through the router, and builds the screen it starts. */
    public static <T extends Activity> ActivityController<T> route(String url, Class<T> type) {
        // Routers.open returns false when no route matches the URL, which fails here rather than
        // at the launched check.
        assertTrue(Routers.open(RuntimeEnvironment.getApplication(), url));
        return launched(type);
    }

    public static <T extends Activity> T open(String url, Class<T> type) {
        return route(url, type).get();
    }

    public static void press(Activity a, int id) {
        // performClick runs the view's click listener directly, whether or not the view is laid
        // out on screen.
        a.findViewById(id).performClick();
    }

    /** One coin bid on a round through the app's own pay model, as the details screen sends it. */
    public static void bid(String roundId) {
        String[] done = new String[1];
        new PayModel().onLoadData(new IModel.OnDataChangeListener() {
            public void onSuccess(BaseEntity e) { done[0] = "ok"; }
            public void onError(String... p) { done[0] = p[0]; }
            public void onFailure() { done[0] = "failure"; }
        }, roundId, "1", "payWmoney", null, null);
        // The listener records "ok", the error text or "failure", so the assertion below shows
        // which one happened.
        waitFor(() -> done[0] != null);
        assertEquals("ok", done[0]);
    }
}
