/*
 * Sends verification requests and captcha-image refreshes through ApiRequest, and turns each
 * outcome into a listener callback. Both kinds of request are filed under the class's simple name,
 * so cancelRequest drops any that are still pending. The VerifyEntity passed to onSendVerify is
 * written to when an image code is needed, so the caller's next send carries the new token.
 */
package com.login.app.model;

import android.text.TextUtils;

import com.zenlenix.app.model.api.ApiRequest;
import com.zenlenix.app.model.entity.VerifyEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.data.net.entity.HttpResponse;
import com.module.app.toast.Notification;

import org.json.JSONException;

public class SendVerifyModel implements IVerifyModel.Model {
    @Override
    public String getTag() {
        return SendVerifyModel.class.getSimpleName();
    }

    @Override
    public void onSendVerify(final IVerifyModel.OnVerifyChangeListener listener, final VerifyEntity entity) {
        ApiRequest.sendVerify(entity, new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse response) {
                String data = response.data;
                // A success reply with empty data is reported as a failure, not as success.
                if (TextUtils.isEmpty(data)) {
                    listener.onVerifyFailure();
                    return;
                }
                listener.onVerifySuccess();
            }

            @Override
            public void onError(HttpResponse response) {
                int _errorCode = response.status.errorCode;
                // For codes 1200 and 1210, the reply's token is kept on the caller's entity and
                // its image is handed to the listener to show. The caller's next send then carries
                // that token.
                if (1200 == _errorCode || 1210 == _errorCode) {
                    entity.token = response.status.verify_token;
                    listener.showImageDialog(response.status.img);
                } else if (1300 == _errorCode) {
                    // Code 1300 hands the token and the server time to onEncode. The presenters
                    // derive the verify value from these two values and send again.
                    listener.onEncode(response.status.verify_token, response.server_time);
                } else {
                    // Any other error code ends the attempt and shows the server's error text as a
                    // toast.
                    listener.onVerifyFailure();
                    Notification.showToastMsg(response.status.errorDesc);
                }
            }

            @Override
            protected void onFailure() {
                super.onFailure();
                listener.onVerifyFailure();
            }
        }, getTag());
    }

    @Override
    public void onRefreshImage(final IVerifyModel.OnImageCodeChangeListener listener) {
        ApiRequest.refreshImage(new RequestHandler() {
            @Override
            public void onSucceed(HttpResponse response) {
                String data = response.data;
                if (TextUtils.isEmpty(data)) {
                    listener.onImageFailure();
                    return;
                }
                // A reply that fails to parse is reported the same way as an empty one.
                try {
                    VerifyEntity entity = new VerifyEntity();
                    entity.fromJson(data);
                    listener.onImageSuccess(entity);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onImageFailure();
                }
            }

            @Override
            public void onError(HttpResponse response) {
                listener.onImageFailure();
            }

            @Override
            protected void onFailure() {
                super.onFailure();
                listener.onImageFailure();
            }
        }, getTag());
    }

    @Override
    public void cancelRequest() {
        // This cancels both send and refresh requests, since both use the same tag.
        ApiRequest.cancelRequestByTag(getTag());
    }
}
