/*
 * Runs the recharge flow. onRechargeSure shows loading and asks the RechargeModel to create a pay
 * order. A PayOrderEntity result keeps its order number and passes its orderInfo to Alipay. On
 * Alipay success the presenter waits three seconds, then has the OrderModel check that order with
 * the payment key kept from onRechargeSure. A successful check shows a reused success dialog and
 * copies the returned balances into the current user. attachV must run first, because it builds
 * both models and the context that Alipay and the dialog use, and every callback does nothing once
 * the view is detached.
 */
package com.pay.app.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenlenix.app.model.entity.PayOrderEntity;
import com.zenlenix.app.model.entity.UserEntity;
import com.zenlenix.app.ui.WebAct;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.mvp.IModel;
import com.module.app.mvp.XPresenterBase;
import com.module.app.toast.Notification;
import com.pay.app.R;
import com.pay.app.model.OrderModel;
import com.pay.app.model.RechargeModel;
import com.pay.app.model.entity.OrderEntity;
import com.pay.app.model.entity.PaymentEntity;
import com.pay.app.pay.IPay;
import com.pay.app.pay.alipay.Alipay;
import com.pay.app.ui.dialog.PaySuccessDialog;
import com.pay.app.view.RechargeView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 充值界面逻辑处理
 */
public class RechargePresenter extends XPresenterBase<RechargeView> {

    /**
     * Built on the first successful order check and reused afterwards, so its listener, text and
     * buttons are set only once.
     */
    private PaySuccessDialog mDialog;
    private Context mContext;
    private String mOrderNumber;
    private OrderModel mModel_order;
    /**
     * Payment key from params[1] of the last onRechargeSure, sent again with the order check.
     */
    private String mPayment;

    /**
     * Result of the create-order request. Only a PayOrderEntity starts payment, and loading stays
     * visible until the pay handler or an error callback hides it.
     */
    private IModel.OnDataChangeListener mOnDataChangeListener = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity baseEntity) {
            if (!isDetach && baseEntity instanceof PayOrderEntity) {
                mOrderNumber = ((PayOrderEntity) baseEntity).ordernumber;

                Alipay alipay = new Alipay(mContext);
                // The handler is set before pay so that Alipay's result reaches mHandler_pay.
                alipay.setPayHandler(mHandler_pay);
                alipay.pay(((PayOrderEntity) baseEntity).orderInfo);
            }
        }

        @Override
        public void onError(String... msg) {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
            }
        }

        @Override
        public void onFailure() {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
            }
        }
    };

    private IPay.PayHandler mHandler_pay = new IPay.PayHandler() {
        @Override
        public void onPaySuccess() {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                // Alipay success only schedules an order check; the dialog and balances come from
                // that check.
                delayCheck();
            }
        }

        @Override
        public void onPayFailure() {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                Notification.showToastMsg(R.string.pay_order_pay_failure);
            }
        }

        @Override
        public void onPayErros(String... code) {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                Notification.showToastMsg(R.string.pay_order_pay_failure);
            }
        }
    };


    /**
     * Result of the order check. The dialog is shown for any successful result, but balances are
     * copied only from an OrderEntity.
     */
    private IModel.OnDataChangeListener mOnDataChangeListener_order = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity baseEntity) {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                if (mDialog == null) {
                    mDialog = new PaySuccessDialog(mContext);
                    mDialog.setOnButtonClickListenr(mOnButtonListener);
                    mDialog.setContent(AppManager.getString(R.string.pay_dialog_recharge_success));
                    mDialog.setButtonText(AppManager.getString(R.string.pay_dialog_auction),
                            AppManager.getString(R.string.pay_dialog_check_asset));
                }
                mDialog.showDialog();

                if (baseEntity instanceof OrderEntity) {
                    // Writes the three balances onto the object returned by getCurUser, so later
                    // reads of the current user see them.
                    UserEntity userEntity = (UserEntity) UserEntity.getCurUser();
                    userEntity.pmoney = ((OrderEntity) baseEntity).pmoney;
                    userEntity.zmoney = ((OrderEntity) baseEntity).zmoney;
                    userEntity.gmoney = ((OrderEntity) baseEntity).gmoney;
                }

            }
        }

        @Override
        public void onError(String... msg) {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
            }
        }

        @Override
        public void onFailure() {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
            }
        }
    };


    private PaySuccessDialog.OnButtonClickChangeListener mOnButtonListener = new PaySuccessDialog.OnButtonClickChangeListener() {
        @Override
        public void onLeft() {
            getView().onFinish();
        }

        @Override
        public void onRight() {
            // Opens WebAct on the asset page and then closes the recharge screen, as the left
            // button does.
            Bundle options = new Bundle();
            options.putString("title", AppManager.getString(R.string.pay_dialog_my_asset));
            options.putString("url", AppManager.getString(R.string.url_asset));

            getView().getVDelegate().startIntent(WebAct.class, options);
            getView().onFinish();
        }
    };

    @Override
    public void attachV(RechargeView view) {
        super.attachV(view);
        // mContext is set only when the view is itself a Context; otherwise it stays null.
        if (view instanceof Context) {
            mContext = (Context) view;
        }
        if (UserEntity.isLogin()) {
            UserEntity userEntity = (UserEntity) UserEntity.getCurUser();
            getView().showUserInfo(userEntity.avatar128, userEntity.username, userEntity.pmoney);
        }

        // The models are recreated on every attach because detachV clears mModel_order.
        mModel = new RechargeModel();
        mModel_order = new OrderModel();
    }

    @Override
    public void detachV() {
        super.detachV();
        if (mContext != null) {
            mContext = null;
        }
        // Cancels the order model's request before dropping it; attachV builds a new one.
        mModel_order.cancelRequest();
        mModel_order = null;
    }

    /**
     * Reads the payment methods stored under "pay_recharge_arr" as a JSON array and parses each
     * element's string form into a PaymentEntity. If nothing is stored, the view is not updated.
     * If the text is not a JSON array, the view gets an empty list.
     */
    public void getPayment() {
        ArrayList<PaymentEntity> array = new ArrayList<>();
        String payArr = AppManager.get("pay_recharge_arr", null);
        if (!TextUtils.isEmpty(payArr)) {
            try {
                JSONArray payJsonArray = new JSONArray(payArr);
                int len = payJsonArray.length();
                for (int i = 0; i < len; i++) {
                    PaymentEntity entity = new PaymentEntity();
                    entity.fromJson(payJsonArray.optString(i));
                    array.add(entity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            getView().showPayment(array);
        }
    }

    /**
     * Needs at least two params. Both go to the recharge model, and params[1] is also kept as the
     * payment key; fewer than two throws ArrayIndexOutOfBoundsException.
     */
    public void onRechargeSure(String... params) {
        getView().getVDelegate().showLoading();
        mPayment = params[1];
        mModel.onLoadData(mOnDataChangeListener, params[0], params[1]);
    }

    private void onPayCheck() {
        mModel_order.onLoadData(mOnDataChangeListener_order, mOrderNumber, mPayment);
    }

    /**
     * Runs onPayCheck 3000 ms later on the main thread, using a Handler created on the main looper
     * the first time it is needed.
     */
    private void delayCheck() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Clearing pending work first means repeated successes lead to one check, three seconds
        // after the last.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onPayCheck();
            }
        }, 3 * 1000);
    }
}
