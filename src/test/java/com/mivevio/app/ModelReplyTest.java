/*
 * Drives the app's login and auction models directly against the test server from AppTestBase and
 * records which listener callbacks each one fires. Each test hands a Calls recorder to a model
 * call, then polls waitFor until an event lands, because replies arrive asynchronously. Assertions
 * then read the recorded event order, entity, error array or rows. Some tests point
 * AppConfig.APP_API_URL at an address that cannot be reached, to force the failure path.
 */
package com.mivevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.login.app.model.LoginPasswordModel;
import com.main.app.model.AuctionDealModel;
import com.main.app.model.AuctionMineModel;
import com.main.app.model.entity.AuctionDealEntity;
import com.main.app.model.entity.AuctionMineEntity;
import com.module.app.AppConfig;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.mvp.IModel;
import com.module.app.mvp.IModelList;
import com.zenlenix.app.model.entity.UserEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The reply paths every job rests on, through the app's own models. */
public class ModelReplyTest extends AppTestBase {

    /** Records what a model tells its listener. */
    static class Calls<T> implements IModel.OnDataChangeListener, IModelList.OnListDataChangeListener<T> {
        /**
         * Callback names in arrival order. Tests both poll it for non-emptiness and compare it as
         * a whole list, so each callback adds exactly one entry.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Only the entity from the latest onSuccess is kept.
         */
        BaseEntity entity;
        /**
         * Holds the varargs from onError. The login test reads index 0 as a message and index 1 as
         * a number, so that reply must carry at least two strings.
         */
        String[] error;
        ArrayList<T> rows = new ArrayList<>();

        public void onSuccess(BaseEntity e) { entity = e; events.add("success"); }
        public void onError(String... p) { error = p; events.add("error"); }
        public void onFailure() { events.add("failure"); }
        /**
         * Refresh and load both append, so rows builds up across pages until a test clears it. The
         * paging test relies on this to check that ids stay distinct over every page.
         */
        public void onRefresh(ArrayList<T> l) { rows.addAll(l); events.add("refresh"); }
        public void onLoad(ArrayList<T> l) { rows.addAll(l); events.add("load"); }
        public void onNoData() { events.add("nodata"); }
        public void onNoMore() { events.add("nomore"); }
    }

    /**
     * Three logins on fresh models cover the three single-model outcomes: a good password gives
     * onSuccess, a wrong one gives onError, and an unreachable API URL gives onFailure.
     */
    @Test
    public void singleModelRepliesSuccessErrorAndFailure() {
        Calls<Object> ok = new Calls<>();
        new LoginPasswordModel().onLoadData(ok, "test", "123456");
        waitFor(() -> !ok.events.isEmpty());
        // The cast assumes the success entity is a UserEntity; any other type would throw
        // ClassCastException here.
        UserEntity user = (UserEntity) ok.entity;
        assertFalse(user.username.isEmpty());
        assertFalse(user.uid.isEmpty());

        Calls<Object> wrong = new Calls<>();
        new LoginPasswordModel().onLoadData(wrong, "test", "badpass");
        waitFor(() -> !wrong.events.isEmpty());
        assertEquals("error", wrong.events.get(0));
        assertFalse(wrong.error[0].isEmpty());
        // The second error string must parse as a non-zero integer; parseInt throws if it is not
        // numeric.
        assertTrue(Integer.parseInt(wrong.error[1]) != 0);

        // The redirected URL affects every model created afterwards, so this case comes last in
        // the test.
        AppManager.set(AppConfig.APP_API_URL, "http://127.0.0.1:9");
        Calls<Object> none = new Calls<>();
        new LoginPasswordModel().onLoadData(none, "test", "123456");
        waitFor(() -> !none.events.isEmpty());
        assertEquals("failure", none.events.get(0));
    }

    /**
     * Checks that after cancelRequest the first listener is never called, even once a later
     * identical request has been answered.
     */
    @Test
    public void cancelledRequestGivesNoCallback() throws Exception {
        Calls<Object> calls = new Calls<>();
        LoginPasswordModel model = new LoginPasswordModel();
        model.onLoadData(calls, "test", "123456");
        model.cancelRequest();
        // The sleep and the empty waitFor give a late reply time to arrive. The second request
        // then acts as a barrier: once its reply lands, a reply to the cancelled call would have
        // had the same time to come.
        Thread.sleep(500);
        waitFor(() -> true);
        Calls<Object> other = new Calls<>();
        new LoginPasswordModel().onLoadData(other, "test", "123456");
        waitFor(() -> !other.events.isEmpty());
        assertTrue(calls.events.isEmpty());
    }

    @Test
    public void listModelPagesThenStops() {
        Calls<AuctionDealEntity> calls = new Calls<>();
        AuctionDealModel model = new AuctionDealModel();
        model.onRefreshData(calls);
        waitFor(() -> calls.events.contains("refresh"));
        // Size of the first page, used at the end to prove that load-more added rows beyond it.
        int first = calls.rows.size();
        assertTrue(first > 0);
        // A load-more while a refresh runs asks for nothing: the refresh reply replaces the list.
        calls.events.clear();
        calls.rows.clear();
        // Refresh and load are issued back to back, so the load starts while the refresh is in
        // flight. The expected order is nomore first, because the model answers that load at once,
        // then refresh.
        model.onRefreshData(calls);
        model.onLoadData(calls);
        waitFor(() -> calls.events.size() >= 2);
        assertEquals(Arrays.asList("nomore", "refresh"), calls.events);
        // A failed refresh keeps the pages shown, so load-more goes on after them.
        AppManager.set(AppConfig.APP_API_URL, "http://127.0.0.1:9");
        model.onRefreshData(calls);
        waitFor(() -> calls.events.contains("failure"));
        // Restores the server address so the following loads reach it again.
        AppManager.set(AppConfig.APP_API_URL, server.baseUrl());
        calls.events.clear();
        // Loads page after page until the model reports nomore. Each pass waits for one new event,
        // so requests never overlap and the in-flight rule above cannot end the loop early.
        while (!calls.events.contains("nomore")) {
            int seen = calls.events.size();
            model.onLoadData(calls);
            waitFor(() -> calls.events.size() > seen);
        }
        assertTrue(calls.events.contains("load"));
        assertTrue(calls.rows.size() > first);
        // The distinct id count must equal the row count. A load that restarted from the first
        // page after the failed refresh would repeat ids and fail this.
        assertEquals(calls.rows.size(), calls.rows.stream().map(r -> r.id).distinct().count());
    }

    /**
     * A logged-in user with no WINNER rows must get onNoData, not an empty onRefresh.
     */
    @Test
    public void emptyListGivesNoData() {
        login("test", "123456");
        Calls<AuctionMineEntity> calls = new Calls<>();
        new AuctionMineModel().onRefreshData(calls, "WINNER");
        waitFor(() -> !calls.events.isEmpty());
        assertEquals("nodata", calls.events.get(0));
    }
}
