/*
 * Dialog that shows a web page or raw HTML in a WebView over a transparent background. initDialog
 * builds the layout and the WebView in code. initView configures the WebView and exposes a
 * WebViewPresenter bound to this dialog as the page object app, and then setLoadUrl or setLoadData
 * fills it. The WebDialogView methods let that bridge close the dialog and run the share callback.
 * They also route loading and navigation through the host activity's delegate when the context is
 * a BaseActivity.
 */
package com.zenlenix.app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zenlenix.app.model.entity.UserEntity;
import com.zenlenix.app.presenter.WebViewPresenter;
import com.zenlenix.app.ui.BaseActivity;
import com.zenlenix.app.ui.WebAct;
import com.zenlenix.app.view.WebDialogView;
import com.module.app.AppManager;
import com.module.app.R;
import com.module.app.base.dialog.BaseDialog;
import com.module.app.kit.Kits;
import com.module.app.kit.ScreenKits;

import java.util.HashMap;

public class WebDialog extends BaseDialog implements WebDialogView {

    private static final String AGENT_DEFAULT_OS = "; JingPai_android/";//自定义userAgent

    private static final String JS_DEFAULT_APP = "app";
    private static final String JS_SHARE_SUCCESS = "javascript:share_success()";

    private WebView mWebView;

    public WebDialog(Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initDialog() {

        // The layout and WebView both fill the dialog, and the layout is set directly as the
        // dialog's content.
        LinearLayout layout = new LinearLayout(mContext);
        ViewGroup.LayoutParams params_layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params_layout);
        layout.setBackgroundResource(R.color.white_transparent);

        mWebView = new WebView(mContext);
        LinearLayout.LayoutParams params_web = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(mWebView, params_web);

        mDialog.setContentView(layout);
        setGravity(Gravity.CENTER);//设置基本属性
        setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.app_shape_dialog_transparent_bg));
        mDialog.setCanceledOnTouchOutside(false);
    }

    @SuppressLint({"ObsoleteSdkInt", "SetJavaScriptEnabled"})
    @Override
    public void initView() {
        // A transparent page background and a software layer on API levels above Honeycomb.
        mWebView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_transparent));

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，右方出现
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        // The cast needs an Activity context; any other Context throws ClassCastException here.
        mWebView.addJavascriptInterface(new WebViewPresenter(this, (Activity) mContext), JS_DEFAULT_APP);

        WebSettings settings = mWebView.getSettings();
        String ua = settings.getUserAgentString();
        settings.setUserAgentString(ua + AGENT_DEFAULT_OS + Kits.Package.getVersionCode());

        // Unlike WebAct, no text encoding is set and image loading is not deferred.
        settings.setJavaScriptEnabled(true);//启用支持javascript
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void setListener() {

    }

    public void setLoadData(String html5) {
        if (!TextUtils.isEmpty(html5)) {
            // With a null base URL, relative links in the HTML have nothing to resolve against. An
            // empty string loads nothing.
            mWebView.loadDataWithBaseURL(null, html5, "text/html", "UTF-8", null);
        }
    }

    public void setLoadUrl(String url) {
        HashMap<String, String> extraHeaders = new HashMap<>();
        // Headers are sent separately here rather than as one JSON value. An empty url sends
        // nothing.
        if (!TextUtils.isEmpty(url)) {
            // User-Session holds sid and uid only for a logged-in user on the own host, and
            // otherwise the literal no-login.
            if(UserEntity.isLogin() && WebAct.isOwnUrl(url)) {
                UserEntity user = (UserEntity) UserEntity.getCurUser();
                String user_info = "{\"sid\":\"" + user.sid + "\"," + "\"uid\":" + "\"" + user.uid + "\"" + "}";
                extraHeaders.put("User-Session", user_info);
            } else {
                extraHeaders.put("User-Session", "no-login");
            }

            // The value is width then height separated by a comma, for example "1080,1920".
            String screen = ScreenKits.getScreenWidth() + "," + ScreenKits.getScreenHeight();
            extraHeaders.put("user-screen", screen);
            extraHeaders.put("device-id", Kits.Package.getDeviceId());
            extraHeaders.put("v", String.valueOf(Kits.Package.getVersionCode()));
            extraHeaders.put("target", AppManager.getString(R.string.str_app_target));

            mWebView.loadUrl(url, extraHeaders);
        }
    }

    @Override
    public void onFinish() {
        dismissDialog();
    }

    @Override
    public void executeJs() {
        mWebView.loadUrl(JS_SHARE_SUCCESS);
    }

    @Override
    public void showLoading() {
        // When the context is not a BaseActivity, showLoading, hideLoading and startIntent do
        // nothing.
        if (mContext instanceof BaseActivity) {
            BaseActivity act = (BaseActivity) mContext;
            act.getVDelegate().showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (mContext instanceof BaseActivity) {
            BaseActivity act = (BaseActivity) mContext;
            act.getVDelegate().hideLoading();
        }
    }

    @Override
    public void startIntent(Class<?> targetClass, Bundle bundle) {
        if (mContext instanceof BaseActivity) {
            BaseActivity act = (BaseActivity) mContext;
            act.getVDelegate().startIntent(targetClass, bundle);
        }
    }
}
