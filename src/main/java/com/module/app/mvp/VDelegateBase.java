/*
 * Implements the view helper for one Context, which must be an Activity because the loading,
 * keyboard and intent methods cast it. The loading dialog is created lazily on the first
 * showLoading unless one was set beforehand, and onDestory hides it.
 */
package com.module.app.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.module.app.base.dialog.BaseDialog;
import com.module.app.base.dialog.LoadingDialog;
import com.module.app.kit.KeyboardKits;
import com.module.app.log.LogUtils;

public class VDelegateBase implements VDelegate {

    private static final String ERROR_ROUTER_URL = "路由地址错误!";

    private Context mContext;
    private BaseDialog mDialog_Loading = null;

    private VDelegateBase(Context context) {
        mContext = context;
    }

    public static VDelegate create(Context context) {
        return new VDelegateBase(context);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {
        hideLoading();
    }

    /**
     * 设置自定义dialog
     *
     * @param dialog
     */
    @Override
    public void setLoadingDialog(BaseDialog dialog) {
        // Replaces the dialog used by showLoading and hideLoading; null makes the next showLoading
        // build a LoadingDialog.
        mDialog_Loading = dialog;
    }

    @Override
    public void showLoading() {
        // A finishing activity gets no dialog, neither created nor shown.
        if (!((Activity) mContext).isFinishing()) {
            if (mDialog_Loading == null) {
                mDialog_Loading = new LoadingDialog(mContext);
            }
            // An already visible dialog is not shown again, so repeated showLoading calls stack
            // nothing.
            if (!mDialog_Loading.isShowing()) {
                mDialog_Loading.showDialog();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Skipped if no dialog was ever shown or set. A finishing activity still dismisses it, so
        // onDestory takes the dialog's window down with the activity.
        if (mDialog_Loading != null) {
            if (mDialog_Loading.isShowing()) {
                mDialog_Loading.dismissDialog();
            }
        }
    }

    @Override
    public void hideKeyboard() {
        KeyboardKits.hideSoftInput((Activity) mContext);
    }

    @Override
    public void openActivity(String url) {
        // Null or empty URLs are only logged; otherwise the route library resolves and opens the
        // screen.
        if (!TextUtils.isEmpty(url)) {
            Routers.open(mContext, url);
        } else {
            LogUtils.e(ERROR_ROUTER_URL);
        }
    }

    @Override
    public void startIntent(Class<?> cla) {
        // Same as passing a null bundle, which adds no extras.
        startIntent(cla, null);
    }

    @Override
    public void startIntent(Class<?> cla, Bundle bundle) {
        // No activity is started from a finishing activity.
        if (!((Activity) mContext).isFinishing()) {
            Intent intent = new Intent(mContext, cla);
            if (null != bundle) {
                intent.putExtras(bundle);
            }
            mContext.startActivity(intent);
        }
    }

}
