/*
 * Shows the splash image, then runs the splash model's request if the network is connected. When
 * offline, or after that request succeeds, errors or fails, onNext hands control on by posting a
 * SplashEvent through the bus after a fixed delay.
 */
package com.main.app.presenter;

import android.os.Handler;
import android.os.Looper;

import com.main.app.R;
import com.main.app.bus.SplashEvent;
import com.main.app.model.SplashModel;
import com.main.app.view.SplashView;
import com.module.app.base.BaseEntity;
import com.module.app.data.prefs.AppPreferencesHelper;
import com.module.app.event.BusProvider;
import com.module.app.mvp.IModel;
import com.module.app.mvp.XPresenterBase;

public class SplashPresenter extends XPresenterBase<SplashView> {

    @Override
    public void attachV(SplashView view) {
        super.attachV(view);
        getView().showSplash(R.drawable.ic_splash);

        mModel = new SplashModel();
    }

    public void onLoadData() {
        // Skipping the request offline lets the splash screen advance without waiting on the
        // model.
        if (!getView().isNetworkConnected()) {
            onNext();
        } else {
            mModel.onLoadData(mOnDataChangeListener);
        }
    }

    private IModel.OnDataChangeListener mOnDataChangeListener = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity entity) {
            onNext();
        }

        @Override
        public void onError(String... strings) {
            onNext();
        }

        @Override
        public void onFailure() {
            onNext();
        }
    };

    private void onNext() {
        // The handler is created on the first call and reused for any later one.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Posts SplashEvent on the main thread after 2000 ms: type 0 (guide) on the very first
        // start, type 1 (main) afterwards.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int type = AppPreferencesHelper.isInstalled() ? 1 : 0;
                BusProvider.getBus().post(new SplashEvent(type));
            }
        }, 1000 * 2);
    }
}
