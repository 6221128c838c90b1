/*
 * Hosts one web page in an activity: initData builds a WebView inside the bound container, takes
 * the title and url from the launching intent, and loads the url with a JSON User-Session header.
 * Taps on links that do not end in the self marker open a new WebAct instead of navigating in
 * place, so each page gets its own activity. The script object app and the user's uid and sid go
 * only to pages on the app's own host. On resume, flags in the AppManager cache map trigger a
 * plain reload or, after login, a fresh load that carries the session.
 */
package com.zenlenix.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.zenlenix.app.R;
import com.zenlenix.app.model.entity.UserEntity;
import com.zenlenix.app.presenter.WebViewPresenter;
import com.zenlenix.app.view.WebActView;
import com.module.app.AppConfig;
import com.module.app.AppManager;
import com.module.app.BuildConfig;
import com.module.app.base.BaseUserEntitiy;
import com.module.app.cusom.TopBarView;
import com.module.app.kit.KeyboardKits;
import com.module.app.kit.Kits;
import com.module.app.kit.ScreenKits;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAct extends BaseActivity<WebViewPresenter> implements View.OnClickListener, WebActView {

    /**
     * KEY_WEB_URL and KEY_WEB_TITLE are read from the intent extras, and the two refresh keys are
     * looked up in the AppManager cache map in onResume.
     */
    public static final String KEY_WEB_URL = "url";
    public static final String KEY_WEB_TITLE = "title";
    public static final String KEY_WEB_REFRESH = "web_refresh";
    public static final String KEY_LOGIN_REFRESH = "login_refresh";

    /**
     * Added after the stock user agent and followed by the version code.
     */
    private static final String AGENT_DEFAULT_OS = "; JingPai_android/";//自定义userAgent

    /**
     * Page scripts see the bridge as a global object under this name.
     */
    private static final String JS_DEFAULT_APP = "app";
    /**
     * executeJs loads this as a URL, which calls the page's share_success function.
     */
    private static final String JS_SHARE_SUCCESS = "javascript:share_success()";
    /**
     * Links ending with this marker load in the current WebView instead of a new activity.
     */
    private static final String KEY_IS_SELF = "#isself";

    @BindView(R.id.pb_webview_progress) ProgressBar mProgressBar;
    @BindView(R.id.ll_webview_container) LinearLayout mll_container;
    private TopBarView mtb_top;
    /**
     * Created in initWebView and set to null in onDestroy; the callbacks and onResume check for
     * null before using it.
     */
    private WebView mWebView;
    /**
     * Set in setWebView; it stays null when the intent has no url extra.
     */
    private String mUrl = null;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Below KitKat, initWebView starts with image loading off. It is switched on after the
            // first page finishes and then stays on.
            if (mWebView != null && !mWebView.getSettings().getLoadsImagesAutomatically()) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            // Returning true cancels navigation in this WebView and sends the url to a new WebAct
            // through the view delegate. Empty urls and urls ending in #isself return false and
            // load in place.
            if (!TextUtils.isEmpty(url) && !url.endsWith(KEY_IS_SELF)) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_WEB_URL, url);
                getVDelegate().startIntent(WebAct.class, bundle);
                result = true;
            }
            return result;
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        //接收网页title；
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title is used only when the bar is still blank, so a title passed in the
            // intent takes precedence.
            String top_title = mtb_top.getTitleView().getText().toString().trim();
            if (TextUtils.isEmpty(top_title)) {
                mtb_top.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mProgressBar != null) {
                // At 100 the bar is set to INVISIBLE, which keeps its space in the layout so the
                // page below does not move.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mProgressBar.setProgress(100);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // A value of "1" asks for a reload. The flag is removed before reloading, so it acts once.
        String isRefresh = (String) AppManager.getCacheMap(KEY_WEB_REFRESH);
        if (!TextUtils.isEmpty(isRefresh) && TextUtils.equals("1", isRefresh)) {
            AppManager.removeCacheMap(KEY_WEB_REFRESH);
            if (mWebView != null) {
                mWebView.reload();
            }
        }

        // After a login, loadWebView runs instead of reload() so the new uid and sid go into the
        // header. The flag is cleared even when the user is still logged out.
        String isLRefresh = (String) AppManager.getCacheMap(KEY_LOGIN_REFRESH);
        if (TextUtils.equals("1", isLRefresh)) {
            AppManager.removeCacheMap(KEY_LOGIN_REFRESH);
            if (mWebView != null && UserEntity.isLogin()) {
                loadWebView();
            }
        }
        getVDelegate().hideLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardKits.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from the container, then scripts and loading are stopped before
        // destroy. Setting the field to null makes later callbacks skip it.
        if (mll_container != null) {
            mll_container.removeAllViews();
        }

        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {
        // Order matters: the top bar must exist before setWebView sets its title and before the
        // chrome client reads it, and initWebView must create the WebView before loadWebView uses
        // it.
        setActivityName(WebAct.class.getSimpleName());
        mtb_top = new TopBarView(this);
        // The right image is the refresh button; onClick reloads the page when it is tapped.
        mtb_top.setRightImage(R.drawable.ic_actionbar_refresh, ScreenKits.dip2px(10), ScreenKits.dip2px(10));

        // A determinate 0–100 range matches the values that onProgressChanged passes in.
        mProgressBar.setIndeterminate(false);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);

        initWebView();
        setWebView();
        loadWebView();

        getPresenter();
    }

    @SuppressLint({"SetJavaScriptEnabled",
            "JavascriptInterface"})
    private void initWebView() {
        // The WebView is built in code and fills the container in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mWebView = new WebView(this);
        mll_container.addView(mWebView, params);

        WebSettings settings = mWebView.getSettings();
        String ua = settings.getUserAgentString();
        // Version code 25, for example, gives the stock agent followed by "; JingPai_android/25".
        settings.setUserAgentString(ua + AGENT_DEFAULT_OS + Kits.Package.getVersionCode());

        settings.setJavaScriptEnabled(true);//启用支持javascript
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // With LOAD_NO_CACHE, every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // KitKat and later load images at once on a hardware layer. Older versions use a software
        // layer and leave images for onPageFinished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            settings.setLoadsImagesAutomatically(false);
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，右方出现  
        // This bridge is its own WebViewPresenter instance, separate from the one newPresenter
        // returns.
        mWebView.addJavascriptInterface(new WebViewPresenter(WebAct.this), JS_DEFAULT_APP);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
    }

    private void setWebView() {
        // The title is applied only when its key is present; mUrl is assigned only when the url
        // key is present.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(WebAct.KEY_WEB_TITLE)) {
                mtb_top.setTitle(bundle.getString(KEY_WEB_TITLE));
            }

            if (bundle.containsKey(WebAct.KEY_WEB_URL)) {
                mUrl = bundle.getString(KEY_WEB_URL);
                // Only when an api_url value is stored is every occurrence of the fixed content
                // host in the url replaced by that value.
                String api_url = AppManager.get("api_url", null);
                if (mUrl.contains("http://s1.content-host.example") && !TextUtils.isEmpty(api_url)) {
                    mUrl = mUrl.replace("http://s1.content-host.example", api_url);
                }
            }
        }
    }

    /** Whether the url is on the app's own server, the host that the api_url setting names. */
    public static boolean isOwnUrl(String url) {
        // Only hosts are compared, ignoring case; scheme, port and path play no part. A null url,
        // or a setting without a host, gives false.
        String host = Uri.parse(AppManager.get(AppConfig.APP_API_URL, BuildConfig.API_URL)).getHost();
        return url != null && host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void loadWebView() {
        // A page of another host gets neither the app's page calls nor the user's session.
        boolean own = isOwnUrl(mUrl);
        // Removal lasts for this WebView, and nothing in the class adds the interface back.
        if (!own) {
            mWebView.removeJavascriptInterface(JS_DEFAULT_APP);
        }
        HashMap<String, String> extraHeaders = new HashMap<>();
        // now-time is in whole seconds, because currentTimeMillis is divided by 1000.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("v", Kits.Package.getVersionCode());
            jsonObject.put("target", "android");
            jsonObject.put("device-id", Kits.Package.getDeviceId());
            jsonObject.put("user-screen", ScreenKits.getUserScreen());
            jsonObject.put("channel", Kits.Package.getAppMetaData("UMENG_CHANNEL"));
            jsonObject.put("now-time", System.currentTimeMillis() / 1000);
            BaseUserEntitiy curUser = BaseUserEntitiy.getCurUser();
            // uid and sid are added only for a logged-in user on the own host; other pages get the
            // same JSON without them.
            if (BaseUserEntitiy.isLogin() && own) {
                jsonObject.put("uid", curUser.uid);
                jsonObject.put("sid", curUser.sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All device and session fields travel as one header whose value is the JSON text.
        extraHeaders.put("User-Session", jsonObject.toString());
        mWebView.loadUrl(mUrl, extraHeaders);
    }

    @Override
    public void setListener() {
        mtb_top.setOnButtonClickListener(this);
    }

    @Override
    public WebViewPresenter newPresenter() {
        return new WebViewPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // The back icon finishes the activity, and the right icon reloads the current page.
        if (resId == R.id.iv_actionbar_back) {
            onFinish();
        } else if (resId == R.id.iv_actionbar_right) {
            mWebView.reload();
        }
    }

    @Override
    public void executeJs() {
        mWebView.loadUrl(JS_SHARE_SUCCESS);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through WebView history first. Since most links open a new WebAct,
        // this history grows only from loads made in place.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to UMShareAPI so share flows started from this page receive their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
