/*
 * Drives the login screens through Robolectric, starting them by route URL or intent and checking
 * them against the test server held in `server`. Helpers type into fields, press buttons and then
 * poll with waitFor until a toast, dialog or started activity appears, because the server replies
 * arrive asynchronously. Each test checks the screen outcome and also shared state: the current
 * UserEntity, the stored preferences and the codes the server recorded. restart drops the cached
 * user and rebuilds it from storage, so a test can check what survives a fresh start of the app.
 */
package com.mivevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.router.Routers;
import com.login.app.R;
import com.login.app.ui.LoginAct;
import com.login.app.ui.LoginOldAct;
import com.login.app.ui.LoginThirdAct;
import com.login.app.ui.SendVerifyAct;
import com.login.app.ui.widget.SecurityCodeView;
import com.main.app.ui.MainAct;
import com.module.app.AppManager;
import com.module.app.cusom.TabFragmentHost;
import com.module.app.data.prefs.AppPreferencesHelper;
import com.zenlenix.app.model.entity.SyncEntity;
import com.zenlenix.app.model.entity.UserEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The login jobs from their real starts against the stand-in server. */
public class LoginTest extends AppTestBase {
    /**
     * An 11-digit number that passes the phone format check, unlike "12345" in phoneRules;
     * server.lastSmsCode is queried with the same key.
     */
    static final String PHONE = "13900000009";


    static AppApplication app() {
        return (AppApplication) RuntimeEnvironment.getApplication();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * The app's toasts use their own layout, so the text is read from its tv_my_toast view. Only
     * the latest toast is checked, so a later toast with other text makes the wait keep polling.
     */
    static void waitToast(String text) {
        waitFor(() -> {
            Toast t = ShadowToast.getLatestToast();
            return t != null && text.equals(((TextView) t.getView().findViewById(
                    com.module.app.R.id.tv_my_toast)).getText().toString());
        });
    }

    /** Waits for the next screen the given one starts and builds it. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        // peek leaves the started intent queued, so next can still take it to build the screen.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /**
     * Picks out the image-code dialog among all shown dialogs by its confirm button; null while
     * none is up, which callers poll on.
     */
    static Dialog codeDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.verify_code_tv_sure) != null) return d;
        }
        return null;
    }

    /** The image code's token, from the captcha address the dialog shows. */
    String shownToken(Dialog d) throws Exception {
        // The image view's tag holds the image load request, and its private model field is the
        // captcha URL. For base + "/captcha/t1.png" the substring runs from after the last '/' and
        // drops the final four characters, giving "t1".
        Object request = d.findViewById(R.id.verify_code_iv_image).getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        String url = (String) model.get(request);
        assertTrue(url.startsWith(server.baseUrl() + "/captcha/"));
        return url.substring(url.lastIndexOf('/') + 1, url.length() - 4);
    }

    /**
     * Removing the cached USER_DATA entry makes initUser rebuild the current user from what was
     * stored, as a new process would.
     */
    static void restart() {
        AppManager.removeCacheMap(UserEntity.USER_DATA);
        app().initUser();
    }

    /**
     * Only the broadcast is sent; the network state itself is untouched. The app's receivers react
     * to it by checking the session again.
     */
    static void connectivityChange() {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * getNextStartedActivity consumes the intent, so a second call waits for a new screen start
     * rather than seeing the first one again.
     */
    static void sendCode(LoginAct login) {
        press(login, R.id.tv_login_ok);
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
    }

    @Test
    public void phoneSendsCodeAndOpensVerify() {
        // With the trailing 1 in the route the button reads 注册. The verify route ends in the phone
        // and then 0, where bindPhoneSendsCodeAndOpensVerify puts the invite code.
        LoginAct login = open("http://auction.com/login/1", LoginAct.class);
        assertEquals("注册", ((TextView) login.findViewById(R.id.tv_login_ok)).getText().toString());
        type(login, R.id.et_login_phone, PHONE);
        press(login, R.id.tv_login_ok);
        SendVerifyAct verify = opened(login, SendVerifyAct.class);
        assertEquals("http://auction.com/sendverify/" + PHONE + "/0", verify.getIntent().getStringExtra(Routers.KEY_RAW_URL));
        assertNotNull(server.lastSmsCode(PHONE));
    }

    @Test
    public void smsCodeLogsInAndMineTabShowsUser() {
        // Logging in starts from the Mine tab (index 3): tapping the nickname while logged out
        // opens LoginAct.
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        MainAct main = controller.get();
        ((TabFragmentHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView nickname = main.findViewById(com.main.app.R.id.tv_mine_nickname);
        nickname.performClick();
        LoginAct login = next(main, LoginAct.class);
        type(login, R.id.et_login_phone, "13800000001");
        press(login, R.id.tv_login_ok);
        SendVerifyAct verify = opened(login, SendVerifyAct.class);

        TextView retrieve = verify.findViewById(R.id.tv_verify_retrieve);
        View resend = verify.findViewById(R.id.tv_verify_getcode);
        // The resend link only appears once the countdown that the retrieve text shows has run
        // out. Pressing it brings the countdown back.
        waitFor(() -> retrieve.getText().toString().startsWith("重新获取("));
        waitFor(() -> resend.getVisibility() == View.VISIBLE, 1000);
        resend.performClick();
        waitFor(() -> retrieve.getVisibility() == View.VISIBLE);
        // No button is pressed: a complete code in the field submits by itself, and both the
        // verify and login screens must close.
        enterCode(verify, server.lastSmsCode("13800000001"));
        waitFor(() -> verify.isFinishing() && login.isFinishing());
        waitToast("登录成功");
        // The pause and resume make the Mine tab re-read the user, which is how the new nickname
        // reaches the screen.
        controller.pause().resume();
        waitFor(() -> "测试用户".equals(nickname.getText().toString()));
        String uid = UserEntity.getCurUser().uid;
        // Uid and name must survive rebuilding the user from storage.
        restart();
        assertEquals(uid, UserEntity.getCurUser().uid);
        assertEquals("测试用户", UserEntity.getCurUser().username);
    }

    /**
     * Setting the inner EditText's text is enough: four digits submit at once, while three leave
     * the confirm view not clickable (see shortOrWrongCodeIsRefused).
     */
    static void enterCode(SendVerifyAct verify, String code) {
        ((SecurityCodeView) verify.findViewById(R.id.sv_verify_code)).getEditText().setText(code);
    }

    @Test
    public void passwordLoginFromRoute() {
        // Leaving while the login runs takes its loading dialog along.
        ActivityController<LoginOldAct> left = route("http://auction.com/loginold", LoginOldAct.class);
        type(left.get(), R.id.et_login_old_phone, "test");
        type(left.get(), R.id.et_login_old_password, "123456");
        press(left.get(), R.id.tv_login_old_ok);
        // Taken right after the press, before the reply arrives, so the latest dialog is the
        // loading one.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        left.get().finish();
        // Destroying the screen must also dismiss its loading dialog.
        left.pause().stop().destroy();
        assertFalse(loading.isShowing());

        LoginOldAct old = open("http://auction.com/loginold", LoginOldAct.class);
        type(old, R.id.et_login_old_phone, "test");
        type(old, R.id.et_login_old_password, "123456");
        press(old, R.id.tv_login_old_ok);
        waitFor(old::isFinishing);
        assertTrue(UserEntity.getCurUser().isOnline());
        assertEquals("测试用户", UserEntity.getCurUser().username);
    }

    @Test
    public void thirdPartyButtonsLogInAndRefusalShowsMessage() {
        // The two arrays are parallel: button k must log in a user whose name starts with
        // names[k].
        int[] buttons = {R.id.iv_login_qq, R.id.iv_login_sina, R.id.iv_login_wechat};
        String[] names = {"qq_", "sina_", "weixin_"};
        String uid = null;
        for (int k = 0; k < 3; k++) {
            LoginAct login = open("http://auction.com/login", LoginAct.class);
            press(login, buttons[k]);
            waitFor(login::isFinishing);
            assertTrue(UserEntity.getCurUser().username.startsWith(names[k]));
            // The old uid is read before the assignment, so each login must bring a uid different
            // from the previous one (null on the first pass). The logout after it lets the next
            // button start from a logged-out state.
            assertNotEquals(uid, uid = UserEntity.getCurUser().uid);
            UserEntity.doLogout();
        }
        // uid now belongs to the account from the third button, so pressing that same button again
        // must show the frozen toast, leave the login screen open and log nobody in.
        server.freeze(uid);
        LoginAct login = open("http://auction.com/login", LoginAct.class);
        press(login, R.id.iv_login_wechat);
        waitToast("账号已冻结");
        assertFalse(login.isFinishing());
        assertFalse(UserEntity.isLogin());
    }

    @Test
    public void bindPhoneSendsCodeAndOpensVerify() {
        // The third-party account comes in as a SyncEntity extra. The invite code typed on the
        // screen becomes the last segment of the verify route.
        SyncEntity entity = new SyncEntity();
        entity.type = "wechat";
        entity.openid = "o1";
        Intent intent = new Intent(app(), LoginThirdAct.class).putExtra(LoginThirdAct.KEY_THIRD_ENTITY, entity);
        LoginThirdAct third = Robolectric.buildActivity(LoginThirdAct.class, intent).setup().get();
        type(third, R.id.et_login_third_phone, PHONE);
        type(third, R.id.et_login_third_invite, "AB12");
        press(third, R.id.tv_login_third_next);
        SendVerifyAct verify = opened(third, SendVerifyAct.class);
        assertEquals("http://auction.com/sendverify/" + PHONE + "/AB12", verify.getIntent().getStringExtra(Routers.KEY_RAW_URL));
        assertNotNull(server.lastSmsCode(PHONE));
    }

    @Test
    public void networkChangeRechecksSession() {
        login("test", "123456");
        UserEntity me = (UserEntity) UserEntity.getCurUser();
        // After the rebuild the user is known but not yet online until the session is checked.
        restart();
        assertFalse(UserEntity.getCurUser().isOnline());
        // A main screen is set up before the broadcast so something is alive to take it; the
        // broadcast alone then brings the user back online.
        Robolectric.buildActivity(MainAct.class).setup();
        connectivityChange();
        waitFor(() -> UserEntity.getCurUser().isOnline());

        // The stored data keeps the uid and name but has its second value replaced by "stale". The
        // next check must then log out and clear the stored uid.
        AppPreferencesHelper.saveUserData(me.uid, "stale", me.username);
        restart();
        connectivityChange();
        waitFor(() -> !UserEntity.isLogin());
        assertNull(AppPreferencesHelper.getUserKey("uid"));
    }

    @Test
    public void phoneRules() {
        LoginAct login = open("http://auction.com/login", LoginAct.class);
        // A lone space leaves the button not clickable. An empty field still lets press run and
        // gives the first toast, and "12345" gives the format toast; no screen starts either way.
        type(login, R.id.et_login_phone, " ");
        assertFalse(login.findViewById(R.id.tv_login_ok).isClickable());
        type(login, R.id.et_login_phone, "");
        press(login, R.id.tv_login_ok);
        waitToast("请输入正确的手机号");
        type(login, R.id.et_login_phone, "12345");
        press(login, R.id.tv_login_ok);
        waitToast("手机号码格式不正确");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void shortOrWrongCodeIsRefused() {
        // The verify screen is opened directly by its route, with no invite code.
        SendVerifyAct verify = open("http://auction.com/sendverify/" + PHONE + "/0", SendVerifyAct.class);
        View ok = verify.findViewById(R.id.tv_verify_register);
        enterCode(verify, "123");
        assertFalse(ok.isClickable());
        // Clicking the disabled confirm view, and then again with an empty code, must not start a
        // request: no loading dialog appears.
        ok.performClick();
        enterCode(verify, "");
        ok.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // Four digits submit by themselves; a code the server did not send is refused and leaves
        // the screen open.
        enterCode(verify, "0000");
        waitToast("验证码错误");
        assertFalse(verify.isFinishing());
        assertFalse(UserEntity.isLogin());
    }

    @Test
    public void imageCodeFlow() throws Exception {
        LoginAct login = open("http://auction.com/login", LoginAct.class);
        type(login, R.id.et_login_phone, PHONE);
        // Two sends for the same phone both open the verify screen. The third press asks for an
        // image code instead.
        sendCode(login);
        sendCode(login);
        press(login, R.id.tv_login_ok);
        waitFor(() -> codeDialog() != null);
        Dialog dialog = codeDialog();
        String first = shownToken(dialog);
        // Confirming with no input shows a toast and keeps the dialog open. Tapping the image must
        // then load a captcha with a new token.
        dialog.findViewById(R.id.verify_code_tv_sure).performClick();
        waitToast("请输入图片验证码");
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.verify_code_iv_image).performClick();
        waitFor(() -> !first.equals(shownToken(dialog)));
        answer(dialog);
        SendVerifyAct verify = opened(login, SendVerifyAct.class);

        // The verify screen's resend also goes through the image code. After it is answered, the
        // link hides again as a new countdown starts.
        View resend = verify.findViewById(R.id.tv_verify_getcode);
        waitFor(() -> resend.getVisibility() == View.VISIBLE, 1000);
        resend.performClick();
        waitFor(() -> codeDialog() != null);
        answer(codeDialog());
        waitFor(() -> resend.getVisibility() == View.GONE);
    }

    void answer(Dialog dialog) throws Exception {
        ((TextView) dialog.findViewById(R.id.verify_code_et_input)).setText(server.imageCode(shownToken(dialog)));
        dialog.findViewById(R.id.verify_code_tv_sure).performClick();
    }

    @Test
    public void challengeIsAnsweredAndResent() {
        // The server is told to require a challenge for PHONE. The app must get through it unaided
        // and still get a code sent, both on the first send and on resend.
        server.requireChallenge(PHONE);
        LoginAct login = open("http://auction.com/login", LoginAct.class);
        type(login, R.id.et_login_phone, PHONE);
        press(login, R.id.tv_login_ok);
        SendVerifyAct verify = opened(login, SendVerifyAct.class);
        assertNotNull(server.lastSmsCode(PHONE));

        server.requireChallenge(PHONE);
        View resend = verify.findViewById(R.id.tv_verify_getcode);
        waitFor(() -> resend.getVisibility() == View.VISIBLE, 1000);
        resend.performClick();
        waitFor(() -> resend.getVisibility() == View.GONE);
    }

    @Test
    public void passwordRules() {
        // The checks run in order: no password, fewer than six characters, then a wrong password.
        // Each gives its own toast, and the screen stays open with nobody logged in.
        LoginOldAct old = open("http://auction.com/loginold", LoginOldAct.class);
        type(old, R.id.et_login_old_phone, "test");
        press(old, R.id.tv_login_old_ok);
        waitToast("请输入密码");
        type(old, R.id.et_login_old_password, "12345");
        press(old, R.id.tv_login_old_ok);
        waitToast("密码不能少于6位");
        type(old, R.id.et_login_old_password, "badpass1");
        press(old, R.id.tv_login_old_ok);
        waitToast("密码错误");
        assertFalse(old.isFinishing());
        assertFalse(UserEntity.isLogin());
    }
}
