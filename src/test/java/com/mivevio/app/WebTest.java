/*
 * Robolectric tests of web pages hosted by WebAct and by the login-tips dialog, where
 * WebViewPresenter is exposed to page script under the name app. Helpers find the WebView in a
 * view tree, fetch the loaded page over HTTP with the same extra headers, read the uid from the
 * User-Session header, and return the toast a call shows. The tests cover loading with and without
 * a session and refreshing after login. They also cover page calls that route, copy, dial, update
 * the user and pick an address, along with their error paths and sharing. The tips dialog must
 * attach to MainAct rather than a closing screen.
 */
package com.mivevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.login.app.ui.LoginAct;
import com.login.app.ui.LoginOldAct;
import com.main.app.ui.MainAct;
import com.main.app.ui.MyAuctionAct;
import com.main.app.ui.SetAct;
import com.main.app.ui.SplashAct;
import com.module.app.AppManager;
import com.module.app.cusom.TabFragmentHost;
import com.module.app.data.prefs.AppPreferencesHelper;
import com.zenlenix.app.R;
import com.zenlenix.app.model.entity.AddressEntity;
import com.zenlenix.app.model.entity.UserEntity;
import com.zenlenix.app.presenter.WebViewPresenter;
import com.zenlenix.app.ui.WebAct;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;

public class WebTest extends AppTestBase {

    /**
     * Depth-first, children in order: returns the first WebView found, or null. The loop condition
     * ends at once for a view that is not a ViewGroup.
     */
    private static WebView webView(View root) {
        if (root instanceof WebView) return (WebView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static ShadowWebView web(Activity act) {
        return shadowOf(webView(act.getWindow().getDecorView()));
    }

    /**
     * Null when no interface is registered under app, as on a page from another host.
     */
    private static WebViewPresenter app(ShadowWebView web) {
        return (WebViewPresenter) web.getJavascriptInterface("app");
    }

    private static ActivityController<WebAct> webAct(String page) {
        // The page name becomes both the title and the last part of the url; for my_address it
        // also carries a JSON query.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebAct.class)
                .putExtra("title", page).putExtra("url", "http://s1.content-host.example/page/" + page);
        return Robolectric.buildActivity(WebAct.class, intent).setup();
    }

    /** Loads the page as the WebView would: its url and its extra headers. */
    private static String fetch(ShadowWebView web) throws Exception {
        URL url = new URL(web.getLastLoadedUrl());
        // The multi-argument URI constructor percent-encodes characters held raw in the url, such
        // as the braces and quotes in the my_address query, so HttpURLConnection can send it; the
        // fragment is dropped.
        url = new URI(url.getProtocol(), url.getAuthority(), url.getPath(), url.getQuery(), null).toURL();
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Sending the same extra headers lets the server see the WebView's session and answer with
        // the same page.
        web.getLastAdditionalHttpHeaders().forEach(conn::setRequestProperty);
        try (InputStream in = conn.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static String session(ShadowWebView web) throws Exception {
        // optString gives an empty string when uid is missing, which is what a logged-out or
        // off-host load yields.
        return new JSONObject(web.getLastAdditionalHttpHeaders().get("User-Session")).optString("uid");
    }

    /** The toast a page call shows; AppToast shows at most one toast per 800 ms. */
    private static String toast(Runnable call) throws InterruptedException {
        // Waiting out the gap first keeps this toast from being dropped; idling then runs the
        // posted toast before it is read.
        Thread.sleep(800);
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_my_toast)).getText().toString();
    }

    private static Intent started() {
        // Idling first lets posted startActivity calls happen. getNextStartedActivity consumes the
        // intent, so successive calls return successive starts, and null when none is left.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void webScreenLoadsPageWithSessionAndRefreshes() throws Exception {
        UserEntity.doLogout();
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        ((TabFragmentHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_mine_help).performClick();
        ActivityController<WebAct> first = Robolectric.buildActivity(WebAct.class, started()).setup();
        ShadowWebView web = web(first.get());
        assertEquals(server.baseUrl() + "/page/help", web.getLastLoadedUrl());
        // Logged out, the session header carries no uid and the page offers openActivity with a
        // second argument of 1. After login and a pause and resume, the header carries the user's
        // uid and the page offers 0.
        assertEquals("", session(web));
        // The default user agent is kept, and the app's tag is added at its end.
        assertTrue(webView(first.get().getWindow().getDecorView()).getSettings().getUserAgentString().endsWith("; JingPai_android/106"));
        assertEquals(main.getString(R.string.mine_my_help), ((TextView) first.get().findViewById(R.id.tv_actionbar_title)).getText());
        assertTrue(fetch(web).contains("app.openActivity('http://auction.com/myauction/1','1')"));

        app(web).openActivity("http://auction.com/myauction/1", "1");
        // Called while logged out, openActivity starts LoginAct rather than the route.
        assertEquals(LoginAct.class.getName(), started().getComponent().getClassName());
        login("test", "123456");
        first.pause().resume();
        assertEquals(UserEntity.getCurUser().uid, session(web));
        assertTrue(fetch(web).contains("app.openActivity('http://auction.com/myauction/1','0')"));

        app(web).openWebAct(server.baseUrl() + "/page/privacy", "privacy", "0");
        WebAct second = Robolectric.buildActivity(WebAct.class, started()).setup().get();
        assertTrue(fetch(web(second)).contains("用户协议"));
        app(web(second)).close("1");
        assertTrue(second.isFinishing());
        first.pause().resume();
        // close with 1 finishes the second WebAct; after the next resume, the first WebView's
        // reload count is 1.
        assertEquals(1, web.getReloadInvocations());

        // A link to another host: no page calls and no session for it.
        app(web).openWebAct("http://outside.example/page", "outside", "0");
        ShadowWebView outside = web(Robolectric.buildActivity(WebAct.class, started()).setup().get());
        assertEquals("http://outside.example/page", outside.getLastLoadedUrl());
        assertEquals("", session(outside));
        // An off-host page gets no session uid and no app interface.
        assertNull(app(outside));
    }

    @Test
    public void pageCallsReachTheApp() throws Exception {
        login("test", "123456");
        WebAct act = webAct("asset").get();
        ShadowWebView web = web(act);
        assertTrue(fetch(web).contains("拍币 100"));
        // openActivity with a route and 0 starts SetAct; app_copy puts the given text on the
        // clipboard.
        app(web).openActivity("http://auction.com/set", "0");
        assertEquals(SetAct.class.getName(), started().getComponent().getClassName());
        app(web).app_copy("invite-1", "0", "");
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-1", cm.getPrimaryClip().getItemAt(0).getText().toString());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // openQq looks for a package with this name. With it present, the call starts the chat uri
        // with the number as uin; without it, pageCallErrorPaths gets the uninstalled toast.
        shadowOf(act.getPackageManager()).installPackage(qq);
        app(web).openQq("800000000");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", started().getDataString());
        // With CALL_PHONE granted, openPhone starts ACTION_CALL on the tel uri directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        app(web).openPhone("4000000000");
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // editPhoneSuccess stores the new number on the current user and finishes the WebAct.
        app(web).editPhoneSuccess("13900000009");
        assertEquals("13900000009", ((UserEntity) UserEntity.getCurUser()).mobile);
        assertTrue(act.isFinishing());
        WebAct address = webAct("my_address?json={\"goback\":\"chajiagou\"}").get();
        // The address page embeds the current uid in its call; page_good_buy_detail keeps the
        // address as an AddressEntity under app_action_address and finishes the page.
        assertTrue(fetch(web(address)).contains("app.page_good_buy_detail('" + UserEntity.getCurUser().uid + "'"));
        app(web(address)).page_good_buy_detail("12", "test", "13800000001", "road 1");
        assertEquals("road 1", ((AddressEntity) AppManager.getDataMap("app_action_address")).address);
        assertTrue(address.isFinishing());
    }

    @Test
    public void pageCallErrorPaths() throws Exception {
        WebAct act = webAct("customer").get();
        WebViewPresenter app = app(web(act));
        assertEquals(act.getString(R.string.app_qq_uninstalled), toast(() -> app.openQq("800000000")));
        assertNull(started());

        app.openPhone("4000000000");
        // Without CALL_PHONE, openPhone asks for it, which Robolectric records as a started
        // activity with the request-permissions action; answering with a denial starts no call.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().getAction());
        ShadowActivity.PermissionsRequest ask = shadowOf(act).getLastRequestedPermission();
        act.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(started());

        // An unknown platform name gives the failure toast and leaves the page open.
        assertTrue(toast(() -> app.share_info("t", "d", "http://x", "http://x/i.png", "unknown")).startsWith("分享失败啦"));
        assertFalse(act.isFinishing());
    }

    @Test
    public void shareFromPage() throws Exception {
        login("alice", "alice123");
        WebAct act = webAct("invitation").get();
        ShadowWebView web = web(act);
        assertTrue(fetch(web).contains("app.share_info('拍卖'"));
        assertEquals("分享成功啦", toast(() -> app(web).share_info("拍卖", "一起来竞拍", server.baseUrl() + "/page/invitation",
                server.baseUrl() + "/img/90a4ae.png", "weixin")));
        // A successful share calls the page's share_success through a javascript url.
        assertEquals("javascript:share_success()", web.getLastLoadedUrl());
        // Loading about:blank replaces the last url, so the next assertion shows that
        // share_info_new also reports success.
        webView(act.getWindow().getDecorView()).loadUrl("about:blank");
        app(web).share_info_new(server.baseUrl() + "/img/90a4ae.png", "sina", server.baseUrl() + "/img/90a4ae.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:share_success()", web.getLastLoadedUrl());
    }

    @Test
    public void loginTipsShowWebDialogWhosePageCallsWork() {
        // The tips hold # and %, which have meaning in urls; the exact string must still reach
        // loadDataWithBaseURL unchanged.
        server.setLoginTips("<p>tips of the day #1: 100% 到手</p>");
        // A password login from the Mine tab: the tips come after it, on MainAct, not on the closing login screen.
        ActivityController<MainAct> mine = Robolectric.buildActivity(MainAct.class).setup();
        ((TabFragmentHost) mine.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        // The lifecycle follows Android's order: MainAct pauses before the login screen starts,
        // and the login screen pauses before MainAct resumes and stops only after that. The tips
        // dialog must wait for MainAct and use it as the WebView's context.
        mine.pause();
        ActivityController<LoginOldAct> old = route("http://auction.com/loginold", LoginOldAct.class);
        ((TextView) old.get().findViewById(com.login.app.R.id.et_login_old_phone)).setText("test");
        ((TextView) old.get().findViewById(com.login.app.R.id.et_login_old_password)).setText("123456");
        press(old.get(), com.login.app.R.id.tv_login_old_ok);
        waitFor(old.get()::isFinishing);
        old.pause();
        mine.resume();
        old.stop().destroy();
        // Waits until the latest dialog holds a WebView, not merely until some dialog exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && webView(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowWebView web = shadowOf(webView(dialog.getWindow().getDecorView()));
        assertSame(mine.get(), webView(dialog.getWindow().getDecorView()).getContext());
        assertEquals("<p>tips of the day #1: 100% 到手</p>", web.getLastLoadDataWithBaseURL().data);

        app(web).openActivity("http://auction.com/myauction/2", "0");
        assertEquals(MyAuctionAct.class.getName(), started().getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        app(web).openPhone("4000000000");
        assertEquals(Intent.ACTION_CALL, started().getAction());
        // close with 0 dismisses the dialog and leaves no web.url in the cache.
        app(web).close("0");
        assertFalse(dialog.isShowing());
        assertNull(AppManager.getCacheMap("web.url"));
        mine.pause().stop().destroy();

        // A later start with another saved user: none over the splash, then once on MainAct.
        login("alice", "alice123");
        // A different user is saved, and the cached user entry is removed before initUser, as on a
        // fresh start.
        AppManager.removeCacheMap(UserEntity.USER_DATA);
        ((AppApplication) RuntimeEnvironment.getApplication()).initUser();
        AppPreferencesHelper.isInstalled();
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class).setup();
        waitFor(splash.get()::isFinishing);
        // While the splash runs, no new dialog appears: the latest is still the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        Intent intent = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause();
        // MainAct is built from the splash's intent and resumes before the splash stops; only then
        // does a new tips dialog appear, attached to this MainAct.
        ActivityController<MainAct> main = Robolectric.buildActivity(MainAct.class, intent).setup();
        splash.stop().destroy();
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        assertSame(main.get(), webView(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getContext());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
