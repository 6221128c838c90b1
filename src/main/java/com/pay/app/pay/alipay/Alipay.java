/*
 * Alipay payment. pay runs the blocking SDK call on a new thread and posts the result map back to
 * the main looper. onResult then maps resultStatus to the PayHandler: success, user cancel through
 * onPayFailure, or any other status through onPayErros with the memo text.
 */
package com.pay.app.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.pay.app.pay.IPay;

import java.util.Map;

/**
 * 支付宝支付：SDK在子线程调用，结果回到主线程交给PayHandler
 */
public class Alipay implements IPay {
    // 支付成功
    private static final String STATUS_SUCCESS = "9000";
    // 用户取消
    private static final String STATUS_CANCEL = "6001";

    private Activity mActivity;
    private PayHandler mPayHandler;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public Alipay(Context context) {
        // The context must be an Activity, since the SDK's PayTask needs one; any other Context
        // throws ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the cashier closes, which is why it runs off the main thread;
                // true shows the SDK's loading view.
                final Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                // Posting to the main looper means PayHandler callbacks always run on the UI
                // thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                    }
                });
            }
        }).start();
    }

    private void onResult(Map<String, String> result) {
        // Without a handler set, the result is dropped.
        if (mPayHandler == null) return;
        String status = result.get("resultStatus");
        if (STATUS_SUCCESS.equals(status)) {
            mPayHandler.onPaySuccess();
        } else if (STATUS_CANCEL.equals(status)) {
            mPayHandler.onPayFailure();
        } else {
            // Every status other than 9000 and 6001, including a missing one (null), goes here
            // together with the memo field.
            mPayHandler.onPayErros(status, result.get("memo"));
        }
    }

    @Override
    public void setPayHandler(PayHandler handler) {
        mPayHandler = handler;
    }
}
