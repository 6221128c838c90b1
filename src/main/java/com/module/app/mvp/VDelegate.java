/*
 * View helper contract tied to a screen's lifecycle: loading dialog, keyboard hiding, and opening
 * screens by route URL or class.
 */
package com.module.app.mvp;

import android.os.Bundle;

import com.module.app.base.dialog.BaseDialog;

public interface VDelegate {

    void onResume();

    void onPause();

    void onDestory();

    /**
     * 设置自定义dialog
     *
     * @param dialog
     */
    void setLoadingDialog(BaseDialog dialog);


    void showLoading();


    void hideLoading();

    void hideKeyboard();

    void openActivity(String url);


    void startIntent(Class<?> cla);

    void startIntent(Class<?> cla, Bundle bundle);
}
