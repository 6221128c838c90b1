/*
 * Presenter for the auction details screen. It runs three loops on the main thread: a polling
 * refresh of the auction that re-arms itself while the auction is open, a rotating headline of
 * winner messages that alternates show and hide, and two cached tab lists. attachV creates the
 * models and starts fetching winner messages. onDetails loads the first snapshot, and that first
 * success fills the screen, starts the first tab and enables polling. onResume and onPause start
 * and stop both handler loops, and mStatus, set from each response, decides what the bid button
 * does.
 */
package com.main.app.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenlenix.app.kits.ActivityKits;
import com.zenlenix.app.model.PayModel;
import com.zenlenix.app.model.entity.UserEntity;
import com.zenlenix.app.ui.WebAct;
import com.github.mzule.activityrouter.router.Routers;
import com.main.app.R;
import com.main.app.model.AuctionDetailsModel;
import com.main.app.model.AuctionDetailsTabModel;
import com.main.app.model.AuctionMsgModel;
import com.main.app.model.entity.AuctionDetailsEntity;
import com.main.app.model.entity.AuctionMsgEntity;
import com.main.app.ui.AuctionDetailsAct;
import com.main.app.view.AuctionDetailsView;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.mvp.IModel;
import com.module.app.mvp.IModelList;
import com.module.app.mvp.XPresenterBase;
import com.module.app.toast.Notification;

import java.util.ArrayList;

public class AuctionDetailsPresenter extends XPresenterBase<AuctionDetailsView> {

    // model层
    private AuctionDetailsModel mModel;
    private AuctionDetailsTabModel mModel_tab;
    private PayModel mModel_pay;

    /**
     * Price string from the most recent response; later refreshes redraw the auction panel only
     * when the new price differs from this value.
     */
    private String mLastPrice;

    private AuctionMsgModel mModel_msg;  // 中奖信息

    // data
    private boolean mIsFirst = true;

    /**
     * mId, mYgpid and mHistory_url are taken from the first successful response; mId is reused by
     * every polling refresh, the pay request and the ended-auction navigation.
     */
    private String mId;
    private String mYgpid;
    private String mHistory_url;

    /**
     * Milliseconds between polling refreshes; attachV replaces it with the stored "delaytime"
     * value, falling back to 500.
     */
    private int mDelayTime = 500;

    /**
     * 0 means the auction is open and the user has no remaining count, 1 means it is open with a
     * remaining count, and 2 means it has ended; onClick and delayRefresh branch on it.
     */
    private int mStatus = 0;

    @Override
    public void attachV(AuctionDetailsView view) {
        super.attachV(view);
        mDelayTime = AppManager.get("delaytime", 500);
        mModel = new AuctionDetailsModel();
        mModel_tab = new AuctionDetailsTabModel();
        mModel_pay = new PayModel();

        mModel_msg = new AuctionMsgModel();
        // The winner messages are requested as soon as the view attaches, so the headline rotation
        // can start from the first non-empty result.
        mModel_msg.onRefreshData(mOnListDataChangeListener_msg);
    }

    @Override
    public void detachV() {
        super.detachV();
        // The pending show/hide runnables are dropped so none fires against a detached view.
        if(mHandler_msg != null){
            mHandler_msg.removeCallbacksAndMessages(null);
            mHandler_msg = null;
        }
    }

    public void onResume() {
        // mIsRefresh must be true before delayRefresh runs, or that call would skip scheduling.
        mIsRefresh = true;
        if(mHandler == null){
            mHandler = new Handler(Looper.getMainLooper());
        }
        if(mHandler_msg == null){
            mHandler_msg = new Handler(Looper.getMainLooper());
        }
        // Before the first details load succeeds, mIsFirst is still true, so this call posts
        // nothing; polling really starts from onSuccess.
        delayRefresh();
        sendMessageHide();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsRefresh = false;
        // Clearing mIsRefresh together with both handlers ends both loops, because neither loop
        // posts again without a callback or a fresh onResume.
        mHandler.removeCallbacksAndMessages(null);
        mHandler_msg.removeCallbacksAndMessages(null);
    }

    // ---------------------------------------------------------------------------------------------

    private int mPosition = 0;
    private Handler mHandler_msg = new Handler(Looper.getMainLooper());
    /**
     * Three seconds after a hide, advances to the next entry and shows it, then hands back to
     * sendMessageHide, making a 5 s cycle per entry; with 3 entries the order is 1, 2, then the
     * index wraps to 0, a new list is requested and entry 0 is shown.
     */
    private void sendMessageShow() {
        // Both methods clear the shared handler first, so only one show or hide runnable is ever
        // pending.
        mHandler_msg.removeCallbacksAndMessages(null);
        mHandler_msg.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPosition++;
                if (mPosition >= mlist.size()) {
                    mPosition = 0;
                    mModel_msg.onRefreshData(mOnListDataChangeListener_msg);
                }
                // Guards against an empty list, where the wrap above would still leave index 0 out
                // of range.
                if (mlist.size() > 0 && mPosition < mlist.size()) {
                    AuctionMsgEntity entity = mlist.get(mPosition);
                    getView().showTopline(entity.win_avatar, entity.win_nickname, entity.price, entity.name);
                }
                sendMessageHide();
            }
        }, 3000);
    }

    /**
     * Two seconds later hides the headline and schedules the next show, closing the loop.
     */
    private void sendMessageHide() {
        mHandler_msg.removeCallbacksAndMessages(null);
        mHandler_msg.postDelayed(new Runnable() {
            @Override
            public void run() {
                getView().hideTopline();
                sendMessageShow();
            }
        }, 2000);
    }

    private ArrayList<AuctionMsgEntity> mlist = new ArrayList<>();
    private IModelList.OnListDataChangeListener<AuctionMsgEntity> mOnListDataChangeListener_msg = new IModelList.OnListDataChangeListener<AuctionMsgEntity>() {
        @Override
        public void onRefresh(ArrayList<AuctionMsgEntity> list) {
            // containsAll is true for an empty result or one already fully held, so such responses
            // change nothing and leave the rotation running on the old list.
            if (!isDetach && !mlist.containsAll(list)) {
                // Only the first non-empty list starts the rotation; later lists just replace the
                // contents that the running loop reads.
                if (mlist.size() == 0 && list.size() > 0) {
                    mlist.clear();
                    mlist.addAll(list);
                    sendMessageShow();
                } else if (list.size() > 0) {
                    mlist.clear();
                    mlist.addAll(list);
                }
            }
        }

        @Override
        public void onLoad(ArrayList<AuctionMsgEntity> list) {

        }

        @Override
        public void onNoMore() {

        }

        @Override
        public void onNoData() {

        }

        @Override
        public void onError(String... params) {
            // On error or failure, the winner messages are requested again at once while the
            // network is connected, without a delay.
            if (!isDetach && getView().isNetworkConnected()) {
                mModel_msg.onRefreshData(mOnListDataChangeListener_msg);
            }
        }

        @Override
        public void onFailure() {
            if (!isDetach && getView().isNetworkConnected()) {
                mModel_msg.onRefreshData(mOnListDataChangeListener_msg);
            }
        }
    };

    // ---------------------------------------------------------------------------------------------
    // 拍卖详情
    public void onDetails(String id, String ygpid) {
        // Kept so the tab lists have an id; the first successful response then overwrites it with
        // the server's value.
        mYgpid = ygpid;
        mModel.onLoadData(mOnDataChangeListener, id, ygpid, "0");
    }

    private IModel.OnDataChangeListener mOnDataChangeListener = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity result) {
            // Responses arriving after detach or of another type are ignored.
            if (!isDetach && result instanceof AuctionDetailsEntity) {
                // The first response fills the whole screen once and then loads the first tab via
                // onRefresh(0); before this, delayRefresh posts nothing.
                if (mIsFirst) {
                    mIsFirst = false;

                    mId = ((AuctionDetailsEntity) result).id;
                    mYgpid = ((AuctionDetailsEntity) result).ygpid;
                    mLastPrice = ((AuctionDetailsEntity) result).price;
                    mHistory_url = ((AuctionDetailsEntity) result).history_url;

                    getView().showSlider(((AuctionDetailsEntity) result).list_slider);
                    getView().showContent((AuctionDetailsEntity) result);
                    getView().showAuction(((AuctionDetailsEntity) result).price, ((AuctionDetailsEntity) result).countdowns, ((AuctionDetailsEntity) result).usedcount, ((AuctionDetailsEntity) result).usedpmoney, ((AuctionDetailsEntity) result).usedzmoney);
                    onRefresh(0);
                } else if (!TextUtils.equals(mLastPrice, ((AuctionDetailsEntity) result).price)) {
                    mLastPrice = ((AuctionDetailsEntity) result).price;
                    getView().showAuction(((AuctionDetailsEntity) result).price, ((AuctionDetailsEntity) result).countdown, ((AuctionDetailsEntity) result).usedcount, ((AuctionDetailsEntity) result).usedpmoney, ((AuctionDetailsEntity) result).usedzmoney);
                }

                ArrayList<AuctionDetailsEntity.OfferRecordEntity> list = ((AuctionDetailsEntity) result).list_record; // 出价记录
                // An empty record list leaves the previously shown records on screen.
                if (list.size() > 0) {
                    getView().showRecord(list);
                }

                // A status_pay of "0" keeps the auction open; any other value ends it.
                if ("0".equals(((AuctionDetailsEntity) result).status_pay)) {
                    getView().showAuctionStart(((AuctionDetailsEntity) result).commission);
                    String total = ((AuctionDetailsEntity) result).hopebuycount; // 心愿次数
                    String reduce = ((AuctionDetailsEntity) result).userresiduecount; // 我的剩余次数
                    mStatus = 0;
                    // A remaining count that is empty or "0" leaves mStatus at 0, so the bid
                    // button goes to the pay request instead of doing nothing.
                    if (!TextUtils.isEmpty(reduce) && !TextUtils.equals(reduce, "0")) {
                        getView().showAuctionIng(reduce, total);
                        mStatus = 1;
                    }
                    // Re-arms polling after each open-auction response, so refreshes repeat every
                    // mDelayTime ms until pause, detach or end.
                    delayRefresh();
                } else {
                    mStatus = 2;
                    // mStatus is set to 2 before clearing the handler so that delayRefresh will
                    // not post again.
                    mHandler.removeCallbacksAndMessages(null);
                    getView().showAuctionEnd(((AuctionDetailsEntity) result).price, ((AuctionDetailsEntity) result).win_nickname);
                    // The winner view appears only when the winning uid equals the signed-in
                    // user's uid.
                    if (TextUtils.equals(UserEntity.getCurUser().uid, ((AuctionDetailsEntity) result).uid)) {
                        getView().showAuctionWinner(((AuctionDetailsEntity) result).price);
                    }
                }
            }
        }

        @Override
        public void onError(String... params) {
            if(!isDetach) {
                getView().showLoadFailure();
            }
        }

        @Override
        public void onFailure() {
            if(!isDetach) {
                // After the first load, a failure while connected just schedules the next poll; a
                // failure on the very first load shows the failure view.
                if (!mIsFirst && getView().isNetworkConnected()) {
                    delayRefresh();
                } else {
                    getView().showLoadFailure();
                }
            }
        }
    };

    // 刷新拍卖详情
    private void onRefreshDetails() {
        // Polling refresh by mId alone, with "1" as the last argument where the first load passed
        // "0".
        mModel.onLoadData(mOnDataChangeListener, mId, null, "1");
    }

    // 拍卖规则
    public void onSelectedRule() {
        // The rule text comes from AppManager storage and may be null when nothing is stored.
        String rule = AppManager.get("auction_rule", null);
        getView().showAuctionRule(rule);
    }

    // 延迟刷新
    private void delayRefresh() {
        // Posts one refresh only while resumed, after the first load, before the auction ends and
        // once a handler exists; clearing first keeps at most one refresh pending.
        if(mIsRefresh && !mIsFirst && 2 != mStatus && mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefreshDetails();
                }
            }, mDelayTime);
        }
    }

    /**
     * 0:出价记录
     * 1:立即出价
     */
    public void onClick(int type) {
        switch (type) {
            case 0:
                if (!TextUtils.isEmpty(mHistory_url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", AppManager.getString(R.string.details_offer_record));
                    bundle.putString("url", mHistory_url);
                    getView().getVDelegate().startIntent(WebAct.class, bundle);
                }
                break;
            case 1:
                // With status 1 the bid button does nothing.
                if (1 != mStatus) {
                    // For an ended auction, opens a new details screen with the same id and ygpid
                    // instead of bidding.
                    if (2 == mStatus) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", mId);
                        bundle.putString("ygpid", mYgpid);
                        getView().getVDelegate().startIntent(AuctionDetailsAct.class, bundle);
                        return;
                    }
                    // Loading stays visible until the pay listener answers; signed-out users are
                    // sent to a login route instead, which depends on ActivityKits.isOld().
                    if (UserEntity.isLogin()) {
                        getView().getVDelegate().showLoading();
                        mModel_pay.onLoadData(mOnDataChangeListener_pay, mId, getView().getAuctionCount(), "payWmoney", null, null);
                    } else {
                        if (ActivityKits.isOld()) {
                            getView().getVDelegate().openActivity("http://auction.com/loginold");
                        } else {
                            getView().getVDelegate().openActivity("http://auction.com/login");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private IModel.OnDataChangeListener mOnDataChangeListener_pay = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity result) {
            if(!isDetach) {
                getView().getVDelegate().hideLoading();
            }
        }

        @Override
        public void onError(String... params) {
            if(!isDetach) {
                // The pay route embeds mId and the current auction count; it is opened only when
                // the first error parameter equals "823", otherwise the second parameter, if
                // present, is shown as a toast.
                String url = TextUtils.concat("http://auction.com/pay", "/", mId, "/", getView().getAuctionCount()).toString();
                if (TextUtils.equals(String.valueOf(823), params[0])) {
                    Routers.open(AppManager.getContext(), url);
                } else if (params.length >= 2) {
                    Notification.showToastMsg(params[1]);
                }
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

    // ---------------------------------------------------------------------------------------------

    private boolean mIsRefresh;

    /**
     * Tab whose list was requested last; the list listener reads it when a response arrives, so a
     * response is cached under the most recently selected tab.
     */
    private String mDetailsType = "sunshare";

    private ArrayList<BaseEntity> mlist_sun = new ArrayList<>();   // 晒单分享
    private ArrayList<BaseEntity> mlist_deal = new ArrayList<>();   // 揭晓往期

    /**
     * 0:晒单分享
     * 1:揭晓往期
     */
    public void onRefresh(int position) {
        switch (position) {
            case 0:
                mDetailsType = "sunshare";
                // The cached first page, if any, is shown immediately while the network refresh
                // runs.
                mModel_tab.onRefreshData(mOnListDataChangeListener, "sunshare", mYgpid);
                if(mlist_sun.size() > 0){
                    getView().showRefreshData(mlist_sun);
                }
                break;
            case 1:
                mDetailsType = "jpbefore";
                mModel_tab.onRefreshData(mOnListDataChangeListener, "jpbefore", mYgpid);
                if(mlist_deal.size() > 0){
                    getView().showRefreshData(mlist_deal);
                }
                break;
            default:
                // Any other position only hides the loading indicator.
                getView().getVDelegate().hideLoading();
                break;
        }
    }

    /**
     * Later pages are shown but not added to mlist_sun or mlist_deal, so the caches hold only the
     * first page.
     */
    public void onLoad(int position) {
        switch (position) {
            case 0:
                mModel_tab.onLoadData(mOnListDataChangeListener, "sunshare", mYgpid);
                break;
            case 1:
                mModel_tab.onLoadData(mOnListDataChangeListener, "jpbefore", mYgpid);
                break;
            default:
                break;
        }
    }

    private IModelList.OnListDataChangeListener<BaseEntity> mOnListDataChangeListener = new IModelList.OnListDataChangeListener<BaseEntity>() {
        @Override
        public void onRefresh(ArrayList<BaseEntity> list) {
            if (!isDetach) {
                // The first page replaces the cache of the current tab, then loading is hidden and
                // the list shown.
                switch (mDetailsType) {
                    case "sunshare":
                        mlist_sun.clear();
                        mlist_sun.addAll(list);
                        break;
                    case "jpbefore":
                        mlist_deal.clear();
                        mlist_deal.addAll(list);
                        break;
                }

                getView().getVDelegate().hideLoading();
                getView().showRefreshData(list);
            }
        }

        @Override
        public void onLoad(ArrayList<BaseEntity> list) {
            if (!isDetach) {
                getView().showLoadData(list);
            }
        }

        @Override
        public void onNoMore() {
            if (!isDetach) {
                getView().showNoMoreData();
            }
        }

        @Override
        public void onNoData() {
            if (!isDetach) {
                getView().showNoData();
            }
        }

        @Override
        public void onError(String... params) {
            if (!isDetach) {
                getView().showLoadFailure();
            }
        }

        @Override
        public void onFailure() {
            if (!isDetach) {
                getView().showLoadFailure();
            }
        }
    };
}
