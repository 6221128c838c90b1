/*
 * Base callback for one HTTP request. Subclasses handle the parsed HttpResponse in onSucceed or
 * onError. onFailure shows a no-network toast by default and can be overridden to add handling.
 */
package com.module.app.data.net;

import com.module.app.R;
import com.module.app.data.net.entity.HttpResponse;
import com.module.app.toast.Notification;

/**
 * 请求回调，均在主线程执行：status.errorCode为0时onSucceed，否则onError；无可解析的响应时onFailure
 */
public abstract class RequestHandler {

    public abstract void onSucceed(HttpResponse result);

    public abstract void onError(HttpResponse result);

    /**
     * 网络失败的基础处理：提示网络异常
     */
    protected void onFailure() {
        Notification.showToastMsg(R.string.str_footer_no_network);
    }
}
