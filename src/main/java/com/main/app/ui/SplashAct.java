/*
 * Splash screen that saves the display size, asks SplashPresenter to load data and a splash image,
 * then waits for a SplashEvent on the shared bus. A tag of 0 opens GuideAct and a tag of 1 opens
 * MainAct. Tapping the image skips the wait and opens MainAct. Either path finishes this activity.
 */
package com.main.app.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseActivity;
import com.main.app.R;
import com.main.app.bus.SplashEvent;
import com.main.app.presenter.SplashPresenter;
import com.main.app.view.SplashView;
import com.module.app.event.BusProvider;
import com.module.app.event.IBus;
import com.module.app.kit.ScreenKits;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class SplashAct extends BaseActivity<SplashPresenter> implements SplashView, View.OnClickListener {
    @BindView(R.id.iv_splash_container)
    ImageView miv_container;

    @Override
    protected void onDestroy() {
        // Drops the background drawable before the activity is destroyed.
        miv_container.setBackgroundResource(0);
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        // Runs before anything else in initData, so the saved size is already in place when the
        // presenter starts.
        ScreenKits.saveDisplaySize(this);
        setActivityName(SplashAct.class.getSimpleName());
        getPresenter().onLoadData();
        // Bound to this activity's life, so a closed splash no longer takes the event.
        BusProvider.getBus().toFlowable(SplashEvent.class)
                .compose(this.<SplashEvent>bindToLifecycle())
                .subscribe(new Consumer<IBus.IEvent>() {
                    @Override
                    public void accept(@NonNull IBus.IEvent t) throws Exception {
                        // The tag must be an Integer, or this cast throws. Tags other than 0 and 1
                        // start nothing but still finish the splash.
                        switch ((Integer) t.getTag()) {
                            case 0:
                                getVDelegate().startIntent(GuideAct.class);
                                break;
                            case 1:
                                getVDelegate().startIntent(MainAct.class);
                                break;
                        }
                        SplashAct.this.onFinish();
                    }
                });
    }

    @Override
    public void setListener() {
        miv_container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the image opens MainAct directly, without waiting for a SplashEvent, and closes
        // the splash as the event would.
        getVDelegate().startIntent(MainAct.class);
        onFinish();
    }

    @Override
    public SplashPresenter newPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void showSplash(int resId) {
        // Sets the presenter's image as the view's content.
        miv_container.setImageResource(resId);
    }
}
