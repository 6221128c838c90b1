/*
 * Posts toast requests to a main-thread Handler, so callers on any thread can show a message
 * through AppToast, which works with views. The resource-ID variant resolves its string inside the
 * posted task, on the main thread.
 */
package com.module.app.toast;

import android.os.Handler;
import android.os.Looper;

import com.module.app.AppManager;

/**
 * 系统消息提示
 */
public final class Notification {

    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    private Notification() {

    }

    /**
     * 提示框方式显示信息
     *
     * @param msg 要显示的文字
     */
    public static void showToastMsg(final String msg) {
        mHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        AppToast.showText(msg);
                    }
                });

    }

    /**
     * 提示框方式显示信息
     *
     * @param resId 要显示文字对应的资源ID
     */
    public static void showToastMsg(final int resId) {
        mHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        String msg = AppManager.getString(resId);
                        AppToast.showText(msg);
                    }
                });
    }
}
