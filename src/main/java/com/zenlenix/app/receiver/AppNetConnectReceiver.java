/*
 * Re-fetches the logged-in user when a connectivity broadcast arrives, but only if the device is
 * connected and the cached user is marked offline. The listener below receives the result. A
 * success marks the returned user online and caches it under USER_DATA. An error or failure logs
 * the user out, so a user whose reconnect fails does not stay signed in.
 */
package com.zenlenix.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlenix.app.model.SloginModel;
import com.zenlenix.app.model.entity.UserEntity;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.kit.NetworkKits;
import com.module.app.mvp.IModel;

/**
 * 网络变化监听
 */
public class AppNetConnectReceiver extends BroadcastReceiver {
    private SloginModel mModel=new SloginModel();
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean islogin= UserEntity.isLogin();
        boolean isConnected= NetworkKits.isNetworkConnected();
        if(islogin&&isConnected&&!UserEntity.getCurUser().isOnline()){
            // The fetch runs only when all three checks pass, so a broadcast while already online
            // or offline without a session does nothing.
            mModel.onLoadData(mOnDataChangeListener);
        }
    }

    private IModel.OnDataChangeListener mOnDataChangeListener=new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity baseEntity) {
            UserEntity entity=(UserEntity) baseEntity;
            entity.doOnline();
            AppManager.putCacheMap("USER_DATA",entity);
        }
        @Override
        public void onError(String... args) {
            //判斷為掉線情況，彩清除用戶資料存儲
            UserEntity.doLogout();
        }
        @Override
        public void onFailure() {
            UserEntity.doLogout();
        }
    };
}
