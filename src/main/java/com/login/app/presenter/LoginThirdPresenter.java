/*
 * Sends a phone verification for a user coming from a third-party login, with the same
 * captcha-dialog and encoded-resend handling as LoginPresenter. The type of the stored SyncEntity
 * is added to the request as sysnType. On success it opens the sendverify route with the phone and
 * invite. The model is created with the presenter itself, not in an attach hook.
 */
package com.login.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.login.app.model.IVerifyModel;
import com.login.app.model.SendVerifyModel;
import com.login.app.ui.dialog.VerifyCodeDialog;
import com.login.app.view.LoginThirdView;
import com.module.app.kit.CodecKits;
import com.module.app.mvp.XPresenterBase;
import com.zenlenix.app.model.entity.SyncEntity;
import com.zenlenix.app.model.entity.VerifyEntity;

public class LoginThirdPresenter extends XPresenterBase<LoginThirdView> {
    //第三方实体
    private SyncEntity mEntity;
    //验证实体
    private VerifyEntity mVerifyEntity = new VerifyEntity();
    //验证Model
    private SendVerifyModel mModel = new SendVerifyModel();
    //验证dialog
    private VerifyCodeDialog mDialog_verify;

    /**
     * Call this before onSendVerify; without an entity, sysnType on the request is left as it was.
     */
    public void setThirdEntity(SyncEntity entity) {
        mEntity = entity;
    }

    //发送验证码，第三方平台作为sync_type
    public void onSendVerify(String phone, String inviteCode) {
        getView().getVDelegate().showLoading();
        mVerifyEntity.phone = phone;
        // Token and verify are cleared so each send starts without a captcha answer or encoded
        // value. An empty invite keeps whatever invite the entity already holds.
        mVerifyEntity.token = null;
        mVerifyEntity.verify = null;
        if (!TextUtils.isEmpty(inviteCode)) {
            mVerifyEntity.invite = inviteCode;
        }
        if (mEntity != null) {
            mVerifyEntity.sysnType = mEntity.type;
        }
        mModel.onSendVerify(mOnVerifyChange, mVerifyEntity);
    }

    private IVerifyModel.OnVerifyChangeListener mOnVerifyChange = new IVerifyModel.OnVerifyChangeListener() {
        @Override
        public void showImageDialog(String image) {
            if (isDetach) return;
            getView().getVDelegate().hideLoading();
            if (null == mDialog_verify) {
                // The view is cast to Context to build the dialog, so the view must be a Context.
                // The dialog is created once and reused.
                mDialog_verify = new VerifyCodeDialog((Context) getView());
                mDialog_verify.setClickListener(mCodeListener);
            }
            mDialog_verify.showDialog();
            mDialog_verify.setCodeImage(image);
        }

        @Override
        public void onEncode(String key, String server_time) {
            if (isDetach) return;
            // Loading is not shown again here because it is still showing from onSendVerify or
            // onSure. The encoded value travels on the same entity.
            mVerifyEntity.verify = CodecKits.MINE.encode(key, server_time);
            mModel.onSendVerify(mOnVerifyChange, mVerifyEntity);
        }

        @Override
        public void onVerifySuccess() {
            if (isDetach) return;
            getView().getVDelegate().hideLoading();
            // As in LoginPresenter, phone and invite fill the ':phone' and ':invite' segments of
            // the sendverify route.
            String url = TextUtils.concat("http://auction.com/sendverify", "/",
                    mVerifyEntity.phone, "/", mVerifyEntity.invite).toString();
            getView().getVDelegate().openActivity(url);
        }

        @Override
        public void onVerifyFailure() {
            if (isDetach) return;
            getView().getVDelegate().hideLoading();
        }
    };

    private VerifyCodeDialog.OnCodeClickListener mCodeListener = new VerifyCodeDialog.OnCodeClickListener() {
        @Override
        public void onRefreshImage() {
            if (isDetach) return;
            mModel.onRefreshImage(mImageCodeListener);
        }

        @Override
        public void onSure(String code) {
            if (isDetach) return;
            // The typed code is sent with the token stored from the captcha reply or the last
            // refresh, and then the dialog is closed.
            mVerifyEntity.verify = code;
            getView().getVDelegate().showLoading();
            mModel.onSendVerify(mOnVerifyChange, mVerifyEntity);
            mDialog_verify.dismissDialog();
        }
    };

    private IVerifyModel.OnImageCodeChangeListener mImageCodeListener = new IVerifyModel.OnImageCodeChangeListener() {
        @Override
        public void onImageSuccess(VerifyEntity entity) {
            // Replies that arrive after detach, or when no dialog exists, are dropped. On success
            // the image and its token are replaced together.
            if (isDetach || mDialog_verify == null) return;
            mDialog_verify.setCodeImage(entity.image);
            mVerifyEntity.token = entity.token;
        }

        @Override
        public void onImageFailure() {
            if (isDetach || mDialog_verify == null) return;
            mDialog_verify.setCodeImage(null);
        }
    };
}
