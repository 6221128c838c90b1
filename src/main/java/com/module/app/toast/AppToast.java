/*
 * Shows short toasts built from a custom layout, reusing one Toast and one TextView kept in static
 * fields. The first call with non-empty text inflates the layout against the application context
 * and builds the Toast; later calls only replace its text. A show is skipped when fewer than 800
 * ms have passed since the last one, although the text is still replaced.
 */
package com.module.app.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.module.app.R;
import com.module.app.base.BaseApplication;

/**
 * Toast 工具类
 */
public final class AppToast {

    @SuppressLint("StaticFieldLeak")
    private static TextView mText = null;
    private static Toast mToast = null;
    private static long showTime = 0L;

    private AppToast() {
    }

    public static void showText(String text) {
        if(!TextUtils.isEmpty(text)){
            if (null == mToast) {
                LayoutInflater inflater = (LayoutInflater) BaseApplication.getInstance().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                FrameLayout frameLayout = new FrameLayout(BaseApplication.getInstance());
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                frameLayout.setLayoutParams(frameParams);
                View layout = inflater.inflate(R.layout.view_toast,
                        frameLayout, false);
                mText = (TextView) layout.findViewById(R.id.tv_my_toast);
                mToast = new Toast(BaseApplication.getInstance());
                mToast.setView(layout);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            mText.setText(text);
            long curTime = System.currentTimeMillis();
            // Example: after a show at t=1000, a call at t=1500 only swaps the text, while a call
            // at t=1800 shows again.
            if ((showTime + 800) <= curTime) {
                showTime = curTime;
                mToast.show();
            }
        }
    }
}
