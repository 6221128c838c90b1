/*
 * Drives the login screen: phone verification, password login, and QQ, Weibo or WeChat login
 * through the Umeng share SDK. Each flow reports back to the LoginView through listeners held in
 * fields. A phone send goes to SendVerifyModel. Depending on the reply, the presenter shows a
 * captcha dialog, computes an encoded value and resends, or opens the sendverify route. A
 * third-party login first fetches platform info, maps it to a SyncEntity and posts it through
 * LoginThirdModel. Each callback that does work first returns if the view is detached.
 */
package com.login.app.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenlenix.app.model.entity.SyncEntity;
import com.zenlenix.app.model.entity.UserEntity;
import com.zenlenix.app.model.entity.VerifyEntity;
import com.login.app.R;
import com.login.app.model.IVerifyModel;
import com.login.app.model.LoginPasswordModel;
import com.login.app.model.LoginThirdModel;
import com.login.app.model.SendVerifyModel;
import com.login.app.ui.dialog.VerifyCodeDialog;
import com.login.app.view.LoginView;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.kit.CodecKits;
import com.module.app.mvp.IModel;
import com.module.app.mvp.XPresenterBase;
import com.module.app.toast.Notification;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginPresenter extends XPresenterBase<LoginView> {
    /**
     * Set only when the attached view is a Context; used to build the verify dialog and cast to
     * Activity for platform login.
     */
    private Context mContext;
    //验证实体
    private VerifyEntity mVerifyEntity = new VerifyEntity();
    //验证Model
    private SendVerifyModel mModel;
    //登录Model
    private LoginPasswordModel mModel_password;
    //第三方登录Model
    private LoginThirdModel mModel_third;
    //验证dialog
    private VerifyCodeDialog mDialog_verify;

    //友盟分享
    private UMShareAPI mShareApi;
    //第三方实体
    private SyncEntity mEntity;

    @Override
    public void attachV(LoginView loginView) {
        super.attachV(loginView);
        // mContext and mShareApi stay null unless the view is itself a Context. onThirdLogin and
        // the verify dialog both depend on them.
        if (loginView instanceof Context) {
            mContext = (Context) loginView;
            mShareApi = UMShareAPI.get(mContext);
            UMShareConfig config = new UMShareConfig();
            // Sets the SDK option that requires authorization when user info is fetched.
            config.isNeedAuthOnGetUserInfo(true);
            mShareApi.setShareConfig(config);
        }
        // The models are created here rather than at field init, so every public method needs
        // attachV to have run first.
        mModel = new SendVerifyModel();
        mModel_password = new LoginPasswordModel();
        mModel_third = new LoginThirdModel();
    }

    @Override
    public void detachV() {
        super.detachV();
        mShareApi.release();
        // A verify dialog that is still showing is dismissed here, because its reference is
        // dropped on the next line.
        if (mDialog_verify != null && mDialog_verify.isShowing()) mDialog_verify.dismissDialog();
        mDialog_verify = null;
        mVerifyEntity = null;
        mEntity = null; mContext = null;
    }

    //发送验证码
    public void onLogin(String phone, String invite) {
        // The phone is saved under "login_user" before the request, so it is stored even if
        // verification fails.
        AppManager.set("login_user", phone);
        getView().getVDelegate().showLoading();
        mVerifyEntity.phone = phone;
        // Clearing token and verify starts a fresh send with no captcha answer or encoded value
        // left from an earlier attempt.
        mVerifyEntity.token = null;
        mVerifyEntity.verify = null;
        // An empty invite leaves the previous invite on the reused entity, so an invite from an
        // earlier attempt is still sent.
        if (!TextUtils.isEmpty(invite)) {
            mVerifyEntity.invite = invite;
        }
        mModel.onSendVerify(mOnVerifyChange, mVerifyEntity);
    }

    //密码登录
    public void userLogin(String account, String password) {
        // As with phone login, the account is stored under "login_user" before the outcome is
        // known.
        AppManager.set("login_user", account);
        getView().getVDelegate().showLoading();
        mModel_password.onLoadData(mOnDataChangeListener_password, account, password);
    }

    //友盟登录
    public void onThirdLogin(int type) {
        getView().getVDelegate().showLoading();
        // Type 0 is QQ, 1 is Weibo (only when the view reports a network connection) and 2 is
        // WeChat; any other value just hides the loading indicator. All three share
        // mUMAuthListener_info, which receives the platform back in its callbacks.
        switch (type) {
            case 0:
                mShareApi.getPlatformInfo((Activity) mContext, SHARE_MEDIA.QQ, mUMAuthListener_info);
                break;
            case 1:
                if(getView().isNetworkConnected()){
                    mShareApi.getPlatformInfo((Activity) mContext, SHARE_MEDIA.SINA, mUMAuthListener_info);
                }else{
                    Notification.showToastMsg(R.string.str_app_no_network);
                }
                break;
            case 2:
                mShareApi.getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, mUMAuthListener_info);
                break;
            default:
                getView().getVDelegate().hideLoading();
                break;
        }
    }

    //密码登录回调
    private IModel.OnDataChangeListener mOnDataChangeListener_password = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity entity) {
            if (isDetach) return;
            getView().getVDelegate().hideLoading();
            // Only a UserEntity is put online and closes the screen; the success toast is shown
            // for any entity.
            if (entity instanceof UserEntity) {
                ((UserEntity) entity).doOnline();
                //既然登陆成功了，销毁登陆界面
                getView().onFinish();
            }
            Notification.showToastMsg(R.string.login_success);
        }

        @Override
        public void onError(String... params) {
            if (isDetach) return;
            // The message is params[0], as for third-party errors.
            Notification.showToastMsg(params[0]);
            getView().getVDelegate().hideLoading();
        }

        @Override
        public void onFailure() {
            if (isDetach) return;
            getView().getVDelegate().hideLoading();
        }
    };

    private IVerifyModel.OnVerifyChangeListener mOnVerifyChange = new IVerifyModel.OnVerifyChangeListener() {
        @Override
        public void showImageDialog(String image) {
            if (isDetach) return;
            getView().getVDelegate().hideLoading();
            // The dialog is built once and reused for later captcha prompts, and its clicks come
            // back through mCodeListener.
            if (null == mDialog_verify) {
                mDialog_verify = new VerifyCodeDialog(mContext);
                mDialog_verify.setClickListener(mCodeListener);
            }
            mDialog_verify.showDialog();
            mDialog_verify.setCodeImage(image);
        }

        @Override
        public void onEncode(String key, String server_time) {
            if (isDetach) return;
            // This is the code 1300 path. The loading indicator is shown again, and the encoded
            // value built from the server's token and time is sent with the same entity. The reply
            // returns to this same listener.
            getView().getVDelegate().showLoading();
            mVerifyEntity.verify = CodecKits.MINE.encode(key, server_time);
            mModel.onSendVerify(mOnVerifyChange, mVerifyEntity);
        }

        @Override
        public void onVerifySuccess() {
            if (isDetach) return;
            getView().getVDelegate().hideLoading();
            // Builds a URL that matches the sendverify route of RouterMapping_login, with phone
            // and invite filling ':phone' and ':invite'. For example, phone 12345 and invite AB
            // give the path sendverify/12345/AB.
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
            // The refreshed image and its token arrive in mImageCodeListener.
            mModel.onRefreshImage(mImageCodeListener);
        }

        @Override
        public void onSure(String code) {
            if (isDetach) return;
            // The typed code goes into verify alongside the token kept from the captcha reply or
            // the latest refresh. The whole entity is then sent again before the dialog is closed.
            mVerifyEntity.verify = code;
            getView().getVDelegate().showLoading();
            mModel.onSendVerify(mOnVerifyChange, mVerifyEntity);
            mDialog_verify.dismissDialog();
        }
    };

    private IVerifyModel.OnImageCodeChangeListener mImageCodeListener = new IVerifyModel.OnImageCodeChangeListener() {
        @Override
        public void onImageSuccess(VerifyEntity entity) {
            if (isDetach) return;
            // Replies that arrive when no dialog exists are dropped.
            if (mDialog_verify == null) return;
            mDialog_verify.setCodeImage(entity.image);
            // Token and image are updated together, so the next send carries the token that came
            // with the image now shown.
            mVerifyEntity.token = entity.token;
        }

        @Override
        public void onImageFailure() {
            if (isDetach) return;
            if (mDialog_verify == null) return;
            mDialog_verify.setCodeImage(null);
        }
    };

    //友盟回调
    private UMAuthListener mUMAuthListener_info = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
            if (isDetach) return;
            // The entity is kept in mEntity so that the 5100 branch of mOnDataChagne_sys can
            // resend it.
            mEntity = getSyncEntity(platform, map);
            getView().getVDelegate().showLoading();
            // This argument order is the order LoginThirdModel forwards to userSynLogin.
            mModel_third.onLoadData(mOnDataChagne_sys, mEntity.openid, mEntity.access_token, mEntity.type,
                    mEntity.unionid, mEntity.nickname, mEntity.avatar);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            if (isDetach) return;
            getView().getVDelegate().hideLoading();
            // A Throwable whose message contains "2008" gets the app-not-installed text. A null
            // message or any other message gets the generic authorization-failure text.
            if (throwable.getMessage() != null && throwable.getMessage().contains("2008")) {
                Notification.showToastMsg(R.string.login_app_uninstalled);
            } else {
                Notification.showToastMsg(R.string.login_auth_failure);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (isDetach) return;
            getView().getVDelegate().hideLoading();
        }
    };

    //友盟登录回调接口
    private IModel.OnDataChangeListener mOnDataChagne_sys = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity entity) {
            if (isDetach) return;
            // This follows the same rules as the password listener: only a UserEntity goes online
            // and closes the screen.
            getView().getVDelegate().hideLoading();
            if (entity instanceof UserEntity) {
                ((UserEntity) entity).doOnline();
                //既然登陆成功了，销毁登陆界面
                getView().onFinish();
            }
            Notification.showToastMsg(R.string.login_success);
        }

        @Override
        public void onError(String... params) {
            if (isDetach) return;
            // params are (errorDesc, code), or the message alone. When the code is "5100" and an
            // entity is stored, the same third-party login is sent again and loading stays shown;
            // otherwise the message is shown as a toast.
            if (params.length > 1 && "5100".equals(params[1]) && mEntity != null) {
                mModel_third.onLoadData(mOnDataChagne_sys, mEntity.openid, mEntity.access_token, mEntity.type,
                        mEntity.unionid, mEntity.nickname, mEntity.avatar);
            } else {
                Notification.showToastMsg(params[0]);
                getView().getVDelegate().hideLoading();
            }
        }

        @Override
        public void onFailure() {
            if (isDetach) return;
            getView().getVDelegate().hideLoading();
        }
    };

    private SyncEntity getSyncEntity(SHARE_MEDIA plat, Map<String, String> map) {
        SyncEntity _entity = new SyncEntity();
        //共用参数
        _entity.access_token = map.get("access_token");
        // The type is the lower-cased platform name, except that WeChat becomes "wechat".
        String _type = plat.toString().toLowerCase();
        if (SHARE_MEDIA.WEIXIN.toString().toLowerCase().equals(_type)) {
            _entity.type = "wechat";
        } else {
            _entity.type = _type;
        }
        // Weibo is detected from the type computed above; it is renamed "weibo" and takes its
        // openid from "uid". The WeChat check compares plat itself. Only WeChat fills unionid, and
        // every other platform reads "openid".
        if (SHARE_MEDIA.SINA.toString().equalsIgnoreCase(_entity.type)) {
            _entity.openid = map.get("uid");
            _entity.access_token = map.get("access_token");
            _entity.type = "weibo";
        } else if (SHARE_MEDIA.WEIXIN.toString().equalsIgnoreCase(plat.toString())) {
            _entity.unionid = map.get("unionid");
            _entity.openid = map.get("openid");
        } else {
            _entity.openid = map.get("openid");
        }

        // Name and avatar come from the "name" and "iconurl" keys for every platform; a missing
        // key leaves the field null.
        _entity.nickname = map.get("name");
        _entity.avatar = map.get("iconurl");

        return _entity;
    }
}
