/*
 * Sets up the application's third-party services: the gallery picker and file downloader in
 * initApp, a saved login in initUser, push arrival and click handling in initPush, and share
 * platform keys in initThird. Push payloads carry a "type" extra that picks the action. Type 3
 * becomes an in-app broadcast of the goods fields. Types 1 and 2 open a my-auction route: by
 * launching the app and caching the route under "push.url", or, when ifAppear is true, by routing
 * directly unless a MyAuctionAct is already tracked.
 */
package com.mivevio.app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlenix.app.model.entity.UserEntity;
import com.github.mzule.activityrouter.annotation.Modules;
import com.github.mzule.activityrouter.router.Routers;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.main.app.ui.MyAuctionAct;
import com.module.app.ActivityTaskManager;
import com.module.app.AppManager;
import com.module.app.base.BaseApplication;
import com.module.app.data.prefs.AppPreferencesHelper;
import com.module.app.log.LogUtils;
import com.bradazo.app.CoreConfig;
import com.bradazo.app.FunctionConfig;
import com.bradazo.app.GalleryFinal;
import com.bradazo.app.ImageLoader;
import com.bradazo.app.ThemeConfig;
import com.bradazo.app.imageloader.GlideImageLoader;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.net.Proxy;
import java.util.Map;

@Modules({"app", "login", "main", "pay"})
public class AppApplication extends BaseApplication {

    // Key in the push extras whose value selects the branch in both push handlers.
    private static final String KEY_PUSH_TYPE = "type";

    // On notification click, type 1 opens the route ending in "/2" and type 2 the one ending in
    // "/3". Type 3 is handled when the message arrives rather than when it is clicked.
    private static final String KEY_TYPE_ONE = "1";
    private static final String KEY_TYPE_TWO = "2";
    private static final String KEY_TYPE_THREE = "3";

    @Override
    protected void initApp() {

        // The gallery core config combines a default theme, a function config with camera off and
        // editing on, and the Glide-backed loader, and is then passed to GalleryFinal.init.
        ThemeConfig theme = new ThemeConfig.Builder().build();
        FunctionConfig functionConfig = new FunctionConfig.Builder().setEnableCamera(false).setEnableEdit(true).build();
        ImageLoader glideloader = new GlideImageLoader();
        CoreConfig coreConfig = new CoreConfig.Builder(this, glideloader, theme)
                .setFunctionConfig(functionConfig).build();
        GalleryFinal.init(coreConfig);


        // open the download log
        FileDownloadLog.NEED_LOG = true;

        // Every download connection gets 15_000 ms, that is 15 seconds, for both connect and read
        // timeouts, and bypasses any system proxy.
        FileDownloader.init(getApplicationContext(),
                new DownloadMgrInitialParams.InitCustomMaker()
                         .connectionCreator(new FileDownloadUrlConnection
                                 .Creator(new FileDownloadUrlConnection.Configuration()
                                     .connectTimeout(15_000) // set connection timeout.
                                     .readTimeout(15_000) // set read timeout.
                                     .proxy(Proxy.NO_PROXY) // set proxy
                                 )));

    }

    @Override
    protected boolean isDebug() {
        return true;
    }

    // 初始化登录信息
    @Override
    protected void initUser() {
        // A login is restored only when both uid and sid are stored and non-empty. For example,
        // uid "42" with an empty sid leaves the user logged out, while an empty nickname does not
        // block the restore.
        String uid = AppPreferencesHelper.getUserKey("uid");
        String sid = AppPreferencesHelper.getUserKey("sid");
        if(!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(sid)){
            UserEntity entity = new UserEntity();
            entity.uid = uid;
            entity.sid = sid;
            entity.username = AppPreferencesHelper.getUserKey("nickname");
            entity.doLogin();
        }
    }

    // 推送通知
    @Override
    protected void initPush() {

        // 集成推送
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(false);
        mPushAgent.setDisplayNotificationNumber(3);  // 设置最大展示通知数
        mPushAgent.setNotificaitonOnForeground(true);

        // Overrides arrival handling so that winning notices become an app broadcast instead of a
        // displayed notification.
        UmengMessageHandler msgHandler = new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                Map<String, String> map = msg.extra;
                if(map != null) {
                    // type 3 -> 中奖通知
                    String type = map.get(KEY_PUSH_TYPE);
                    // A null type is mapped to an empty string because a Java switch on a null
                    // String throws NullPointerException. The empty string matches no case and
                    // falls through to default display.
                    switch (type == null ? "" : type) {
                        case KEY_TYPE_THREE:
                            String goodId = map.get("good_id");
                            String goodYwid = map.get("good_ywid");
                            String goodName = map.get("good_name");
                            String goodPrice = map.get("good_price");

                            Bundle bundle = new Bundle();
                            bundle.putString("good_id", goodId);
                            bundle.putString("good_ywid", goodYwid);
                            bundle.putString("good_name", goodName);
                            bundle.putString("good_price", goodPrice);
                            // For extras such as type "3" plus good_id, good_ywid, good_name and
                            // good_price, the four values are copied into a Bundle under the same
                            // keys and broadcast as APP_ACTION_WIN. Absent keys are stored as
                            // null.
                            AppManager.sendBroadcast("APP_ACTION_WIN", bundle);
                            // Returning skips super, so a type 3 message is never shown as a
                            // normal notification.
                            return;
                    }
                }

                // Messages with no extras, or with any type other than "3", get the library's
                // default notification handling.
                super.dealWithNotificationMessage(context, msg);
            }

        };

        mPushAgent.setMessageHandler(msgHandler);

        // 推送自定义消息处理
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            // Click handling for custom actions. Missing extras, or types other than "1" and "2",
            // do nothing.
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Map<String, String> map = msg.extra;
                if(map != null) {
                    String type = map.get(KEY_PUSH_TYPE);

                    switch (type == null ? "" : type) {
                        case KEY_TYPE_ONE:
                            CharSequence winUrl = TextUtils.concat("http://auction.com/myauction", "/", "2");
                            // When ifAppear returns false, the app is launched and the route is
                            // stored under "push.url" in AppManager's cache. Otherwise the route
                            // opens at once, but only if ActivityTaskManager tracks no
                            // MyAuctionAct.
                            if(!ifAppear()) {
                                // 消息推送
                                launchApp(context, msg);
                                AppManager.putCacheMap("push.url", winUrl.toString());
                            }else{
                                // 驻留在app 判定是否在我的竞拍中
                                if( !ActivityTaskManager.getInstance().containsName(MyAuctionAct.class.getSimpleName())) {
                                    Routers.open(getApplicationContext(), winUrl.toString());
                                }
                            }
                            break;

                        case KEY_TYPE_TWO:
                            // Same flow as type 1, with the route ending in "/3".
                            CharSequence buyUrl = TextUtils.concat("http://auction.com/myauction", "/", "3");
                            // 消息推送
                            if(!ifAppear()) {
                                launchApp(context, msg);
                                AppManager.putCacheMap("push.url", buyUrl.toString());
                            }else {
                                // 驻留在app
                                if( !ActivityTaskManager.getInstance().containsName(MyAuctionAct.class.getSimpleName())) {
                                    Routers.open(getApplicationContext(), buyUrl.toString());
                                }
                            }
                            break;
                    }
                }
            }
        };

        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        // 注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            // On success the device token is written through LogUtils.e.
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                LogUtils.e("device-id:" + deviceToken);
            }

            // Registration failures are ignored.
            @Override
            public void onFailure(String s, String s1) {
            }
        });

    }

    // 第三方sdk
    @Override
    protected void initThird() {
        // 友盟分享
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET","http://sns.whalecloud.com/sina2/callback");

        UMShareAPI.get(this);

        com.umeng.socialize.utils.Log.LOG = false;
        com.umeng.socialize.Config.DEBUG = true;
    }

}
