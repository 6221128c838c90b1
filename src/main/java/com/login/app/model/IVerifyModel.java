/*
 * Groups the verification model contract with its two callback types. A Model sends a verification
 * or refreshes a captcha image, then reports the outcome through OnVerifyChangeListener or
 * OnImageCodeChangeListener.
 */
package com.login.app.model;

import com.zenlenix.app.model.entity.VerifyEntity;

public interface IVerifyModel {
    interface Model {
        String getTag();

        void onSendVerify(OnVerifyChangeListener listener, VerifyEntity entity);

        void onRefreshImage(OnImageCodeChangeListener listener);

        void cancelRequest();
    }

    interface OnVerifyChangeListener {
        void showImageDialog(String image);

        void onVerifySuccess();

        void onVerifyFailure();

        void onEncode(String key, String server_time);
    }

    interface OnImageCodeChangeListener {
        void onImageSuccess(VerifyEntity entity);

        void onImageFailure();
    }
}
