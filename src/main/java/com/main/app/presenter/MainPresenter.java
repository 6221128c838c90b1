/*
 * Runs app-wide work for the main screen: a connectivity broadcast receiver, a rotating ticker of
 * auction messages, a refresh of the logged-in user's details, and an update dialog. attachV
 * registers the receiver when the view is a Context, creates both models, starts the first message
 * fetch, and shows a download dialog when the "system_config" setting is non-empty. Fetched
 * messages land in mlist, and sendMessage then posts one entry to the bus every 3000 ms, cycling
 * through positions and refetching at each wrap. detachV unregisters the receiver and drops the
 * handler.
 */
package com.main.app.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenlenix.app.model.entity.UserEntity;
import com.zenlenix.app.receiver.AppNetConnectReceiver;
import com.zenlenix.app.ui.dialog.DownloadDialog;
import com.main.app.bus.AuctionMsgEvent;
import com.main.app.bus.RefreshEvent;
import com.main.app.model.AuctionMsgModel;
import com.main.app.model.MainModel;
import com.main.app.model.entity.AuctionMsgEntity;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.event.BusProvider;
import com.module.app.mvp.IModel;
import com.module.app.mvp.IModelList;
import com.module.app.mvp.IView;
import com.module.app.mvp.XPresenterBase;

import java.util.ArrayList;

/**
 * MainPresenter
 *
 */

public class MainPresenter extends XPresenterBase<IView> {

    private Context mContext;
    /**
     * Registered only when the view is a Context; detachV unregisters it and sets it to null.
     */
    private AppNetConnectReceiver mReceiver = new AppNetConnectReceiver();
    /**
     * Main-thread handler that carries the ticker; detachV clears its callbacks and nulls it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private AuctionMsgModel mModel_msg;

    /**
     * Built at most once; the null check in attachV stops a second attach from creating another
     * dialog.
     */
    private DownloadDialog mDialog_update;

    @Override
    public void attachV(IView iView) {
        super.attachV(iView);
        if (iView instanceof Context) {
            mContext = (Context) iView;
            // 初始化网络监听广播
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(mReceiver, mFilter);
        }
        mModel = new MainModel();
        mModel_msg = new AuctionMsgModel();
        // Starts the first message fetch; its reply reaches mOnListDataChangeListener.onRefresh,
        // which starts the ticker.
        mModel_msg.onRefreshData(mOnListDataChangeListener);

        // 版本更新
        String desc = AppManager.get("system_config", null);
        // A missing or empty setting means no update dialog.
        if (!TextUtils.isEmpty(desc) && mDialog_update == null) {
            mDialog_update = new DownloadDialog(mContext);
            mDialog_update.showDialog();
            mDialog_update.setDownloadContent(desc);
        }
    }

    /**
     * Index into mlist of the message most recently posted.
     */
    private int mPosition = 0;
    /**
     * Current message batch; it is replaced only when a fetch returns entries that are not all
     * already held.
     */
    private ArrayList<AuctionMsgEntity> mlist = new ArrayList<>();

    private void sendMessage() {
        // Removing pending callbacks keeps a single ticker chain, even when onRefresh restarts it.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With three messages and mPosition at 0, successive runs post entries 1 and 2;
                // then 3 wraps to 0, a refetch is requested, and entry 0 is posted.
                mPosition++;
                if (mPosition >= mlist.size()) {
                    mPosition = 0;
                    mModel_msg.onRefreshData(mOnListDataChangeListener);
                }
                BusProvider.getBus().post(new AuctionMsgEvent(mlist.get(mPosition)));
                // Reposting from inside the runnable repeats the tick every 3000 ms until detachV
                // clears the handler.
                sendMessage();
            }
        }, 3000);
    }

    @Override
    public void detachV() {
        super.detachV();
        // 注销广播
        try {
            // Wrapped in try because unregisterReceiver throws IllegalArgumentException for a
            // receiver that was never registered, as happens when the view was not a Context.
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        } catch (Exception e) {e.printStackTrace();}

        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    public void onSelectedMine() {
        // Fetches user details only when logged in, but posts RefreshEvent in either case, so
        // subscribers are notified at once.
        if (UserEntity.isLogin()) {
            mModel.onLoadData(mOnDataChangeListener);
        }
        BusProvider.getBus().post(new RefreshEvent());
    }

    private IModel.OnDataChangeListener mOnDataChangeListener = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity baseEntity) {
            if (baseEntity instanceof UserEntity) {
                // Copies selected fields onto the existing current-user object rather than
                // replacing it; a blank username keeps the old one.
                if (UserEntity.getCurUser() instanceof UserEntity) {
                    UserEntity entity = (UserEntity) UserEntity.getCurUser();
                    String username = ((UserEntity) baseEntity).username;
                    if (!TextUtils.isEmpty(username)) {
                        entity.username = username;
                    }
                    entity.pmoney = ((UserEntity) baseEntity).pmoney;
                    entity.zmoney = ((UserEntity) baseEntity).zmoney;
                    entity.gmoney = ((UserEntity) baseEntity).gmoney;
                    entity.mobile = ((UserEntity) baseEntity).mobile;

                    BusProvider.getBus().post(new RefreshEvent());
                }
            }
        }

        @Override
        public void onError(String... messages) {
            // Errors and failures also post RefreshEvent, so subscribers hear back whatever the
            // outcome.
            BusProvider.getBus().post(new RefreshEvent());
        }

        @Override
        public void onFailure() {
            BusProvider.getBus().post(new RefreshEvent());
        }
    };

    private IModelList.OnListDataChangeListener<AuctionMsgEntity> mOnListDataChangeListener = new IModelList.OnListDataChangeListener<AuctionMsgEntity>() {

        @Override
        public void onRefresh(ArrayList<AuctionMsgEntity> dataList) {
            // containsAll, which relies on AuctionMsgEntity equality, skips the update when every
            // fetched entry is already held, so refetching the same batch leaves the running
            // ticker and its position alone.
            if (!isDetach && !mlist.containsAll(dataList)) {
                mlist.clear();
                mlist.addAll(dataList);
                // Restarting the ticker does not reset mPosition, so the next post continues from
                // the current index.
                sendMessage();
            }
        }

        @Override
        public void onLoad(ArrayList<AuctionMsgEntity> dataList) {

        }

        @Override
        public void onNoData() {

        }

        @Override
        public void onError(String... messages) {
            // Retries the fetch at once, but only while the view reports a network connection.
            if (!isDetach && getView().isNetworkConnected()) {
                mModel_msg.onRefreshData(mOnListDataChangeListener);
            }
        }

        @Override
        public void onFailure() {
            if (!isDetach && getView().isNetworkConnected()) {
                mModel_msg.onRefreshData(mOnListDataChangeListener);
            }
        }

        @Override
        public void onNoMore() {

        }
    };

}
