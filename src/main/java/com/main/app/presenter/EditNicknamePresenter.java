/*
 * Submits a new nickname and shows the loading indicator until the model answers. On success it
 * shows the server's message and, if a nickname comes back, stores it as the current user's
 * username and closes the screen. Errors show the first error parameter as a toast.
 */
package com.main.app.presenter;

import android.text.TextUtils;

import com.zenlenix.app.model.entity.UserEntity;
import com.main.app.model.EditNicknameModel;
import com.main.app.model.entity.NicknameEntity;
import com.main.app.view.EditNicknameView;
import com.module.app.base.BaseEntity;
import com.module.app.mvp.IModel;
import com.module.app.mvp.XPresenterBase;
import com.module.app.toast.Notification;

public class EditNicknamePresenter extends XPresenterBase<EditNicknameView> {

    @Override
    public void attachV(EditNicknameView view) {
        super.attachV(view);
        // The model is created on attach, so onEdit must not be called before attachV.
        mModel = new EditNicknameModel();
    }

    public void onEdit(String nickname) {
        getView().getVDelegate().showLoading();
        mModel.onLoadData(mOnDataChangeListener, nickname);
    }

    private IModel.OnDataChangeListener mOnDataChangeListener = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity result) {
            if(!isDetach) {
                getView().getVDelegate().hideLoading();
                // Loading is hidden before the type check, so it closes even for an unexpected
                // result type.
                if (result instanceof NicknameEntity) {
                    String desc = ((NicknameEntity) result).successDesc;
                    Notification.showToastMsg(desc);

                    String nick = ((NicknameEntity) result).nickname;
                    // With an empty returned nickname the message is still shown, but the username
                    // is unchanged and the screen stays open.
                    if (!TextUtils.isEmpty(nick)) {
                        ((UserEntity) UserEntity.getCurUser()).username = nick;
                        getView().onFinish();
                    }
                }
            }
        }

        @Override
        public void onError(String... params) {
            if(!isDetach) {
                // Requires at least one error parameter; the first one is shown as the message.
                Notification.showToastMsg(params[0]);
                getView().getVDelegate().hideLoading();
            }
        }

        @Override
        public void onFailure() {
            if(!isDetach) {
                getView().getVDelegate().hideLoading();
            }
        }
    };
}
