/*
 * Runs the phone-code screen. It sends a verification-code request, handles an optional
 * image-captcha or encoded-key retry, counts down the resend label, and submits phone, code and
 * invite to log in. attachV must come first, because it creates both models and starts a 60-second
 * timer. detachV cancels the timer, dismisses the dialog and clears the shared state.
 * mVerifyEntity carries state across calls: onSendVerify sets its phone, the dialog or encode
 * callback sets verify, and an image refresh sets token, and the whole entity goes back to
 * SendVerifyModel on each resend. Every async callback returns early once isDetach is set.
 */
package com.login.app.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.zenlenix.app.model.entity.UserEntity;
import com.zenlenix.app.model.entity.VerifyEntity;
import com.login.app.R;
import com.login.app.model.IVerifyModel;
import com.login.app.model.LoginModel;
import com.login.app.model.SendVerifyModel;
import com.login.app.ui.LoginAct;
import com.login.app.ui.LoginOldAct;
import com.login.app.ui.SendVerifyAct;
import com.login.app.ui.dialog.VerifyCodeDialog;
import com.login.app.view.LoginVerifyView;
import com.module.app.ActivityTaskManager;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.kit.CodecKits;
import com.module.app.mvp.IModel;
import com.module.app.mvp.XPresenterBase;
import com.module.app.toast.Notification;

public class LoginVerifyPresenter extends XPresenterBase<LoginVerifyView> {
    /**
     * Set only when the attached view is itself a Context. The captcha dialog is built from it, so
     * a view that is not a Context leaves it null.
     */
    private Context mContext;
    private SendVerifyModel mModel;
    private LoginModel mModel_login;
    /**
     * One request object is reused for every resend, so verify and token values from earlier
     * attempts travel with later requests until they are overwritten.
     */
    private VerifyEntity mVerifyEntity = new VerifyEntity();
    /**
     * Created lazily on the first captcha request and then reused. It is null before that and
     * again after detach.
     */
    private VerifyCodeDialog mDialog_verify;

    @Override
    public void attachV(LoginVerifyView view) {
        super.attachV(view);
        if (view instanceof Context) {
            mContext = (Context) view;
        }
        mModel = new SendVerifyModel();
        mModel_login = new LoginModel();
        // The countdown starts on attach, before any send from this screen, so onTimer calls reach
        // the view right away.
        mTimer.start();
    }

    @Override
    public void detachV() {
        super.detachV();
        // Dismissed before the reference is dropped, so no dialog outlives the view it was shown
        // over.
        if (mDialog_verify != null && mDialog_verify.isShowing()) {
            mDialog_verify.dismissDialog();
        }
        // Cancelling stops onTick and onFinish from calling getView() after the view is gone.
        mTimer.cancel();
        mDialog_verify = null;
        mVerifyEntity = null;
        mContext = null;
    }

    public void onSumbit(String phone, String code, String invite) {
        getView().getVDelegate().showLoading();
        // Loading stays visible until mOnDataChange_login hides it on success, error or failure.
        mModel_login.onLoadData(mOnDataChange_login, phone, code, invite);
    }

    /**
     * Runs 60 s in 1 s steps. Integer division drops the remainder: with 42500 ms left, onTick
     * appends "(42s)" to the label.
     */
    private final CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String title = AppManager.getString(R.string.login_retrieve_verify_code);
            title += "(" + String.valueOf(millisUntilFinished / 1000) + "s)";
            getView().onTimer(title);
        }

        @Override
        public void onFinish() {
            // Called once when the 60 s run out without being cancelled.
            getView().onTimerEnd();
        }
    };

    public void onSendVerify(String phone) {
        getView().getVDelegate().showLoading();
        // Only the phone changes here, so any stored verify and token from a previous attempt are
        // resent with it.
        mVerifyEntity.phone = phone;
        mModel.onSendVerify(mOnVerifyChange, mVerifyEntity);
    }

    /**
     * SendVerifyModel chooses which path applies. The dialog and encode paths both end in another
     * onSendVerify with this same listener, so the flow repeats until success or failure.
     */
    private IVerifyModel.OnVerifyChangeListener mOnVerifyChange = new IVerifyModel.OnVerifyChangeListener() {
        @Override
        public void showImageDialog(String url) {
            if (isDetach) return;
            getView().getVDelegate().hideLoading();
            // The dialog is built once, and its click listener is attached at creation so later
            // shows reuse it.
            if (mDialog_verify == null) {
                mDialog_verify = new VerifyCodeDialog(mContext);
                mDialog_verify.setClickListener(mCodeListener);
            }
            mDialog_verify.showDialog();
            // The image URL is set after showDialog on every request, including a reused dialog.
            mDialog_verify.setCodeImage(url);
        }

        @Override
        public void onEncode(String key, String serverTime) {
            if (isDetach) return;
            // Loading is shown again because the retry below is a new request.
            getView().getVDelegate().showLoading();
            // The verify value is computed from key and serverTime with no user input, and the
            // request is sent again at once.
            mVerifyEntity.verify = CodecKits.MINE.encode(key, serverTime);
            mModel.onSendVerify(mOnVerifyChange, mVerifyEntity);
        }

        @Override
        public void onVerifySuccess() {
            if (isDetach) return;
            getView().getVDelegate().hideLoading();
            // A successful send starts the countdown again for the new code.
            mTimer.start();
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
            // The new image and its token arrive through mImageCodeListener, not through this
            // listener.
            mModel.onRefreshImage(mImageCodeListener);
        }

        @Override
        public void onSure(String input) {
            if (isDetach) return;
            // Typed text replaces verify and is sent with the current token. The dialog closes
            // whatever the outcome; showImageDialog reopens it if the model asks again.
            mVerifyEntity.verify = input;
            mModel.onSendVerify(mOnVerifyChange, mVerifyEntity);
            mDialog_verify.dismissDialog();
        }
    };

    private IVerifyModel.OnImageCodeChangeListener mImageCodeListener = new IVerifyModel.OnImageCodeChangeListener() {
        @Override
        public void onImageSuccess(VerifyEntity entity) {
            if (isDetach) return;
            // The token is stored only while a dialog exists, because the image and token belong
            // to the dialog's challenge.
            if (mDialog_verify != null) {
                mDialog_verify.setCodeImage(entity.image);
                mVerifyEntity.token = entity.token;
            }
        }

        @Override
        public void onImageFailure() {
            if (isDetach) return;
            if (mDialog_verify != null) {
                // On failure the dialog's image is set to null.
                mDialog_verify.setCodeImage(null);
            }
        }
    };

    private IModel.OnDataChangeListener mOnDataChange_login = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity data) {
            if (isDetach) return;
            getView().getVDelegate().hideLoading();
            // Only a UserEntity result marks the user online and closes the three login screens by
            // the names they pass to setActivityName. The success toast appears for any result
            // type.
            if (data instanceof UserEntity) {
                UserEntity entity = (UserEntity) data;
                entity.doOnline();
                ActivityTaskManager manager = ActivityTaskManager.getInstance();
                manager.closeActivity(SendVerifyAct.class.getSimpleName());
                manager.closeActivity(LoginAct.class.getSimpleName());
                manager.closeActivity(LoginOldAct.class.getSimpleName());
            }
            Notification.showToastMsg(R.string.login_success);
        }

        @Override
        public void onError(String... msg) {
            if (isDetach) return;
            // Only the first message is shown.
            Notification.showToastMsg(msg[0]);
            getView().getVDelegate().hideLoading();
        }

        @Override
        public void onFailure() {
            if (isDetach) return;
            getView().getVDelegate().hideLoading();
        }
    };
}
