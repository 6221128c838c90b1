/*
 * Drives the settings screen: on attach it shows or hides the exit entry according to login state
 * and displays the image cache size. Exiting opens a confirmation dialog. Confirming shows a
 * loading state and sends a logout request through the model. Every outcome of that request clears
 * the local login and closes the screen.
 */
package com.main.app.presenter;

import android.content.Context;

import com.zenlenix.app.model.entity.UserEntity;
import com.main.app.R;
import com.main.app.model.LogoutModel;
import com.main.app.ui.dialog.LogoutDialog;
import com.main.app.view.SetView;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.imageloader.GlideCacheUtils;
import com.module.app.mvp.IModel;
import com.module.app.mvp.XPresenterBase;

public class SetPresenter extends XPresenterBase<SetView> {
    private Context mContext;
    private LogoutDialog mLogoutDialog;

    @Override
    public void attachV(SetView view) {
        super.attachV(view);
        // The context is only set when the view itself is a Context, and onExit builds the dialog
        // from it.
        if (view instanceof Context) {
            mContext = (Context) view;
        }
        mModel = new LogoutModel();

        if (UserEntity.isLogin()) {
            getView().showExit();
        } else {
            getView().hideExit();
        }
        getView().showCache(GlideCacheUtils.getInstance().getCacheSize());
    }

    public void onExit() {
        // The dialog and its listener are built once, on the first call, and the same instance is
        // reused for later exits.
        if (mLogoutDialog == null) {
            mLogoutDialog = new LogoutDialog(mContext);
            mLogoutDialog.setOnButtonClickListenr(mOnButtonListener);
            mLogoutDialog.setContent(AppManager.getString(R.string.set_app_logout_promt));
        }
        mLogoutDialog.showDialog();
    }

    private void onLogout() {
        UserEntity.doLogout();

        getView().getVDelegate().hideLoading();
        getView().onFinish();
    }

    private LogoutDialog.OnButtonClickChangeListener mOnButtonListener = new LogoutDialog.OnButtonClickChangeListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onSure() {
            getView().getVDelegate().showLoading();
            mModel.onLoadData(mOnDataChangeListener);
        }
    };

    /**
     * Success, error and failure all end in onLogout, so the user is logged out locally even when
     * the server request does not succeed.
     */
    private IModel.OnDataChangeListener mOnDataChangeListener = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity entity) {
            onLogout();
        }

        @Override
        public void onError(String... strings) {
            onLogout();
        }

        @Override
        public void onFailure() {
            onLogout();
        }
    };
}
