/*
 * Bridges script in a web page to native actions: page script calls each @JavascriptInterface
 * method to open screens, dial, copy text, share or return a chosen address. The constructor
 * decides whether the presenter serves an activity view (mV, reached through getView) or a dialog
 * view (mView), so every UI step checks both. Flags and the picked address are stored in
 * AppManager maps. Both share methods go through one listener that shows loading, then on success
 * runs page script and shows a toast.
 */
package com.zenlenix.app.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zenlenix.app.R;
import com.zenlenix.app.kits.ActivityKits;
import com.zenlenix.app.model.entity.AddressEntity;
import com.zenlenix.app.model.entity.UserEntity;
import com.zenlenix.app.share.UMShare;
import com.zenlenix.app.ui.WebAct;
import com.zenlenix.app.view.WebActView;
import com.zenlenix.app.view.WebDialogView;
import com.github.mzule.activityrouter.router.Routers;
import com.module.app.AppManager;
import com.module.app.kit.Kits;
import com.module.app.mvp.IView;
import com.module.app.mvp.XPresenterBase;
import com.module.app.toast.Notification;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/*
 * Description: WebView方法处理工具类
 */

public class WebViewPresenter extends XPresenterBase<WebActView> {
    private static final String KEY_OPEN_PHONE = "tel:";
    private static final String KEY_SHARE_QQ = "qq";
    private static final String KEY_SHARE_QZONE = "qzone";
    private static final String KEY_SHARE_WEIXIN_CIRCLE = "wechat_friend";
    private static final String KEY_SHARE_WEIXIN = "weixin";
    private static final String KEY_SHARE_SINA = "sina";
    private static final String KEY_SHARE_SUCCESS = "分享成功啦";
    private static final String KEY_SHARE_FAILURE = "分享失败啦";

    private Activity mContext;
    private WebDialogView mView;

    /**
     * mContext is set only when the view is itself an Activity.
     */
    public WebViewPresenter(WebActView view) {
        mV = view;
        if (view instanceof Activity)
            mContext = (Activity) view;
    }
    /**
     * In dialog mode mV stays null, so the getView() paths are skipped and the given Activity
     * supplies the context.
     */
    public WebViewPresenter(WebDialogView view, Activity context) {
        mView = view;
        mContext = context;
    }

    /**关闭WEB页面*/
    @JavascriptInterface
    public void close(String isRefresh) {
        // Only "1" leaves a web_refresh marker; any other value just closes the page.
        if (TextUtils.equals("1", isRefresh)) {
            AppManager.putCacheMap("web_refresh", isRefresh);
        }
        // Both view fields are checked because only one of them is set, depending on the
        // constructor.
        if(mV != null) {
            getView().onFinish();
        }
        if( mView != null) {
            mView.onFinish();
        }
    }

    /**需要登录时打开登录页*/
    private boolean isLogin(String type) {
        // Returns true when type is "1": the login screen opens instead of the request, and
        // login_refresh is set, so the caller skips its own action. ActivityKits.isOld() picks
        // between the two login routes.
        boolean inLogin = false;
        if ("1".equals(type)) {
            inLogin = true;
            if (ActivityKits.isOld()) {
                Routers.open(mContext, "http://auction.com/loginold");
            } else {
                Routers.open(mContext, "http://auction.com/login");
            }
            AppManager.putCacheMap("login_refresh", "1");
        }
        return inLogin;
    }

    /**跳转已配置acitvity*/
    @JavascriptInterface
    public void openActivity(String url, String type) {
        // Routes the url through the router only when no login detour was taken.
        if (!isLogin(type)) {
            Routers.open(mContext, url);
        }
    }
    /**根据URL打开WebAct*/
    @JavascriptInterface
    public void openWebAct(String url, String title, String type) {
        if (!isLogin(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            // Starts WebAct with title and url extras through whichever view this presenter was
            // built with.
            if(mV != null) {
                getView().getVDelegate().startIntent(WebAct.class, bundle);
            }
            if(mView != null) {
                mView.startIntent(WebAct.class, bundle);
            }
        }
    }

    /**qq 处理*/
    @JavascriptInterface
    public void openQq(String qq) {
        // Opens a chat with the given number only if the messaging app's package is installed, and
        // otherwise shows a toast.
        if (Kits.Package.isAppInstalled("com.tencent.mobileqq")) {
            mContext.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(TextUtils.concat("mqqwpa://im/chat?chat_type=wpa&uin=", qq).toString())));
        } else {
            Notification.showToastMsg(R.string.app_qq_uninstalled);
        }
    }

    /**拨打电话*/
    private void call(String phone) {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission, which openPhone requests
        // on newer systems.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse(KEY_OPEN_PHONE + phone);
        intent.setData(data);
        mContext.startActivity(intent);
    }

    /**拨号的处理*/
    @JavascriptInterface
    public void openPhone(final String phone) {
        // Up to API 22 the permission is granted at install time, so the call goes straight
        // through; later versions request CALL_PHONE at runtime.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            call(phone);
        } else {
            (mV != null ? getView() : (IView) mContext).getRxPermissions().request(Manifest.permission.CALL_PHONE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean granted) throws Exception {
                            if (granted) {
                                call(phone);
                            }
                        }
                    });
        }
    }

    /**H5复制处理*/
    @JavascriptInterface
    public void app_copy(String msg, String is_open, String item_id) {
        // Only non-empty text reaches the clipboard.
        if (!TextUtils.isEmpty(msg)) {
            Kits.Currency.setClipboardText(msg);
        }
    }

    /**修改手机号码成功后处理*/
    @JavascriptInterface
    public void editPhoneSuccess(String phone) {
        // Updates the phone number on the current user in memory, then closes the page even when
        // the number was empty.
        if (!TextUtils.isEmpty(phone)) {
            UserEntity entity = (UserEntity) UserEntity.getCurUser();
            entity.mobile = phone;
        }
        if(mV != null) {
            getView().onFinish();
        }
        if( mView != null) {
            mView.onFinish();
        }
    }

    /**分享处理 标题、 内容、 链接、 缩略图、 分享平台*/
    @JavascriptInterface
    public void share_info(String title, String description, String url, String imageUrl, String platform) {
        // Builds a web-link share. The platform must match one of the KEY_SHARE_ strings; for any
        // other value no setPlatform call is made before sharing.
        UMShare umShare = new UMShare(mContext);
        umShare.withWeb(title, description, url, imageUrl);
        switch (platform) {
            case KEY_SHARE_QQ:
                umShare.setPlatform(SHARE_MEDIA.QQ);
                break;
            case KEY_SHARE_QZONE:
                umShare.setPlatform(SHARE_MEDIA.QZONE);
                break;
            case KEY_SHARE_WEIXIN:
                umShare.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case KEY_SHARE_WEIXIN_CIRCLE:
                umShare.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case KEY_SHARE_SINA:
                umShare.setPlatform(SHARE_MEDIA.SINA);
                break;
        }
        umShare.share(mUMShareListener);
    }

    /**新分享接口 图片地址、 分享平台、 原图地址*/
    @JavascriptInterface
    public void share_info_new(String imageUrl,String platform,String share_img_orignal) {
        // Image share: the first image address and the original-image address are both handed to
        // UMShare.
        UMShare umShare = new UMShare(mContext);
        umShare.withImage(imageUrl,share_img_orignal);
        switch (platform) {
            case KEY_SHARE_QQ:
                umShare.setPlatform(SHARE_MEDIA.QQ);
                break;
            case KEY_SHARE_QZONE:
                umShare.setPlatform(SHARE_MEDIA.QZONE);
                break;
            case KEY_SHARE_WEIXIN:
                umShare.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case KEY_SHARE_WEIXIN_CIRCLE:
                umShare.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case KEY_SHARE_SINA:
                // For this platform, the single-argument withImage is called with the
                // original-image address before the platform is chosen.
                umShare.withImage(share_img_orignal);
                umShare.setPlatform(SHARE_MEDIA.SINA);
                break;
        }
        umShare.share(mUMShareListener);
    }

    /**选择收货地址后，返回详情*/
    @JavascriptInterface
    public void page_good_buy_detail(String address_id, String name,String mobile,String address) {
        // The address is always stored under app_action_address, even when address_id is empty.
        AddressEntity addressEntity = new AddressEntity();
        addressEntity.address_id = address_id;
        addressEntity.name = name;
        addressEntity.mobile = mobile;
        addressEntity.address = address;
        AppManager.putDataMap("app_action_address", addressEntity);
        // An empty address_id keeps the page open; a non-empty id closes it after the address has
        // been stored.
        if(!TextUtils.isEmpty(address_id)) {
            if(mV != null) {
                getView().onFinish();
            }
            if( mView != null) {
                mView.onFinish();
            }
        }
    }

    /**
     * One listener is shared by both share methods; it updates whichever view exists and reports
     * the outcome.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (mV != null) {
                // Loading is shown on the activity delegate or on the dialog, matching the
                // constructor that was used.
                getView().getVDelegate().showLoading();
            }
            if( mView != null) {
                mView.showLoading();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (mV != null) {
                // executeJs runs before loading is hidden, and the success toast follows both.
                getView().executeJs();
                getView().getVDelegate().hideLoading();
            }
            if( mView != null) {
                mView.executeJs();
                mView.hideLoading();
            }
            Notification.showToastMsg(KEY_SHARE_SUCCESS);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (mV != null) {
                getView().getVDelegate().hideLoading();
            }
            if( mView != null) {
                mView.hideLoading();
            }
            // The failure text is the fixed message followed by the throwable's message.
            Notification.showToastMsg(KEY_SHARE_FAILURE + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel only hides loading and shows no toast.
            if (mV != null) {
                getView().getVDelegate().hideLoading();
            }
            if( mView != null) {
                mView.hideLoading();
            }
        }
    };
}
