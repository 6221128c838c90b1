/*
 * Drives the confirm-order screen for both a direct purchase and a won-auction order. Detail loads
 * go through GoodsModel or AuctionGoodsModel and are passed to the view. Submissions go through
 * ConfirmOrderModel or AuctionPaymentModel, and when their error callback carries that model's
 * ERROR_CODE_BUY, an Alipay payment starts with the returned payment string. A successful payment
 * schedules an OrderModel check three seconds later, using the stored order number and payment
 * method. A confirmed check shows the shared success dialog and broadcasts app_action_data, and
 * every callback checks isDetach first so a detached view is never touched.
 */
package com.pay.app.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenlenix.app.model.PayModel;
import com.zenlenix.app.ui.WebAct;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.mvp.IModel;
import com.module.app.mvp.XPresenterBase;
import com.module.app.toast.Notification;
import com.pay.app.R;
import com.pay.app.model.AuctionGoodsModel;
import com.pay.app.model.AuctionPaymentModel;
import com.pay.app.model.ConfirmOrderModel;
import com.pay.app.model.GoodsModel;
import com.pay.app.model.OrderModel;
import com.pay.app.model.entity.OrderEntity;
import com.pay.app.model.entity.PaymentEntity;
import com.pay.app.pay.IPay;
import com.pay.app.pay.alipay.Alipay;
import com.pay.app.ui.dialog.PaySuccessDialog;
import com.pay.app.view.ConfirmOrderView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *
 * 确认订单 - 逻辑层
 *
 *
 */

public class ConfirmOrderPresenter extends XPresenterBase<ConfirmOrderView> {

    /**
     * Set only when the attached view is itself a Context; Alipay and the success dialog are built
     * with it.
     */
    private Context mContext;

    private ConfirmOrderModel mModel_buy;

    private AuctionPaymentModel mModel_pay;

    private GoodsModel mModel_goods;

    private AuctionGoodsModel mModel_winnerGoods;

    private PaySuccessDialog mDialog;

    /**
     * Order number taken from params[1] of an ERROR_CODE_BUY callback, later sent to OrderModel in
     * the payment check.
     */
    private String mOrderNumber;

    /**
     * Order detail URL taken from a verified OrderEntity; the dialog's right button opens it only
     * when it is non-empty.
     */
    private String mOrder_detail;

    /**
     * Payment method recorded at submission, before the request, so the later payment check can
     * send it with the order number.
     */
    private String mPayment;

    private OrderModel mModel_order;

    @Override
    public void attachV(ConfirmOrderView v) {
        super.attachV(v);
        if (v instanceof Context) {
            mContext = (Context) v;
        }
        // All models are created here, so the load and submit methods must not be called before
        // attachV.
        mModel = new PayModel();
        mModel_order = new OrderModel();
        mModel_goods = new GoodsModel();
        mModel_buy = new ConfirmOrderModel();
        mModel_pay = new AuctionPaymentModel();
        mModel_winnerGoods = new AuctionGoodsModel();
    }

    /**
     * 支付方式
     */
    public void getPayment() {
        ArrayList<PaymentEntity> list = new ArrayList<>();
        // Payment methods come from a stored JSON array under pay_recharge_arr; the "[]" default
        // makes an absent value produce an empty list.
        String result = AppManager.get("pay_recharge_arr", "[]");
        try {
            JSONArray jsonArray = new JSONArray(result);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                PaymentEntity entity = new PaymentEntity();
                // optString(i) turns each array element back into text for PaymentEntity to parse.
                entity.fromJson(jsonArray.optString(i));
                list.add(entity);
            }
        } catch (JSONException e) {
            // A parse failure stops the loop, but the entities added so far are still shown.
            e.printStackTrace();
        }
        getView().showPayment(list);
    }

    /**
     * 立即夺宝
     */
    public void getBuyDetails(String goodid) {
        getView().getVDelegate().showLoading();
        mModel_goods.onLoadData(mOnDataChangeListener_goods, goodid);
    }

    /**
     * 中标订单页面
     */
    public void getBuyWinnerDetails(String goodid, String ywid) {
        getView().getVDelegate().showLoading();
        mModel_winnerGoods.onLoadData(mOnDataChangeListener_winnerGoods, goodid, ywid);
    }

    /**
     * 夺宝订单提交
     */
    public void onBuy(String... params) {
        getView().getVDelegate().showLoading();
        // onBuy expects at least five values; params[1] is the payment method, and the sixth model
        // argument is passed as null.
        mPayment = params[1];
        mModel_buy.onLoadData(mOnDataChangeListener_buy, params[0], params[1], params[2], params[3], params[4], null);
    }

    /**
     * 中标订单提交
     */
    public void onPay(String... params) {
        getView().getVDelegate().showLoading();
        // Unlike onBuy, the payment method sits at params[2] here; all five values go to
        // AuctionPaymentModel unchanged.
        mPayment = params[2];
        mModel_pay.onLoadData(mOnDataChangeListener_pay, params[0], params[1], params[2], params[3], params[4]);
    }

    /**
     * Both detail listeners behave the same: on success they hide loading and hand the entity to
     * showBuyDetails, while errors and failures only hide loading.
     */
    private IModel.OnDataChangeListener mOnDataChangeListener_goods = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity entity) {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                getView().showBuyDetails(entity);
            }
        }

        @Override
        public void onError(String... params) {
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

    private IModel.OnDataChangeListener mOnDataChangeListener_winnerGoods = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity entity) {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                getView().showBuyDetails(entity);
            }
        }

        @Override
        public void onError(String... params) {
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

    private IModel.OnDataChangeListener mOnDataChangeListener_buy = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity entity) {
            // A plain success from ConfirmOrderModel needs no payment step, so the dialog and
            // broadcast follow at once; mOrder_detail is not set on this path.
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                showDialog();
                AppManager.sendBroadcast("app_action_data");
            }
        }

        @Override
        public void onError(String... params) {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                // params[0] is a code compared as a string with ERROR_CODE_BUY. On a match,
                // params[1] is the order number and params[2] the string handed to Alipay.pay. Any
                // other code ends with loading hidden and nothing more.
                String code = params[0];
                if (TextUtils.equals(String.valueOf(ConfirmOrderModel.ERROR_CODE_BUY), code)) {
                    mOrderNumber = params[1];
                    Alipay alipay = new Alipay(mContext);
                    // The handler is attached before pay so the payment result reaches
                    // mHandler_pay.
                    alipay.setPayHandler(mHandler_pay);
                    alipay.pay(params[2]);
                }
            }
        }

        @Override
        public void onFailure() {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
            }
        }
    };

    private IModel.OnDataChangeListener mOnDataChangeListener_pay = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity entity) {
            if (!isDetach) {
                // A direct success from AuctionPaymentModel only hides loading; no dialog or
                // broadcast appears on this path.
                getView().getVDelegate().hideLoading();
            }
        }

        @Override
        public void onError(String... params) {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                String code = params[0];
                // Same payment branch as the purchase listener, keyed on
                // AuctionPaymentModel.ERROR_CODE_BUY and using the same params positions.
                if (TextUtils.equals(String.valueOf(AuctionPaymentModel.ERROR_CODE_BUY), code)) {
                    mOrderNumber = params[1];
                    Alipay alipay = new Alipay(mContext);
                    alipay.setPayHandler(mHandler_pay);
                    alipay.pay(params[2]);
                }
            }
        }

        @Override
        public void onFailure() {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
            }
        }
    };

    /**
     * 支付回调
     */
    private IPay.PayHandler mHandler_pay = new IPay.PayHandler() {

        @Override
        public void onPaySuccess() {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                // The order is not treated as paid yet: delayCheck queries OrderModel three
                // seconds later, and only that check shows the dialog.
                delayCheck();
            }
        }

        @Override
        public void onPayFailure() {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                // Failure and error from the payment SDK end the same way, with loading hidden and
                // a failure toast.
                Notification.showToastMsg(R.string.pay_order_pay_failure);
            }
        }

        @Override
        public void onPayErros(String... params) {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                Notification.showToastMsg(R.string.pay_order_pay_failure);
            }
        }
    };

    /**
     * 支付验证回调
     */
    private IModel.OnDataChangeListener mOnDataChangeListener_order = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity entity) {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                if (entity instanceof OrderEntity) {
                    // The url of the verified order becomes the target of the dialog's right
                    // button.
                    mOrder_detail = ((OrderEntity) entity).url;
                }
                showDialog();
                AppManager.sendBroadcast("app_action_data");
            }
        }

        @Override
        public void onError(String... params) {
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

    /**
     * 支付结果提示
     */
    private void showDialog() {
        // The dialog is built once and reused, so its listener, content and button texts are set
        // only on the first show.
        if (mDialog == null) {
            mDialog = new PaySuccessDialog(mContext);
            mDialog.setOnButtonClickListenr(mOnButtonListener);
            mDialog.setContent(AppManager.getString(R.string.pay_dialog_pay_success));
            mDialog.setButtonText(AppManager.getString(R.string.pay_dialog_continue_auction), AppManager.getString(R.string.pay_dialog_check_order));
        }
        mDialog.showDialog();
    }

    private PaySuccessDialog.OnButtonClickChangeListener mOnButtonListener = new PaySuccessDialog.OnButtonClickChangeListener() {

        @Override
        public void onLeft() {
            // The left button just finishes the view.
            getView().onFinish();
        }

        @Override
        public void onRight() {
            // With no order detail URL the right button does nothing and the dialog stays open;
            // otherwise it opens WebAct with a title and the URL, then finishes the view.
            if (!TextUtils.isEmpty(mOrder_detail)) {
                Bundle bundle = new Bundle();
                bundle.putString("title", AppManager.getString(R.string.pay_dialog_order_details));
                bundle.putString("url", mOrder_detail);
                getView().getVDelegate().startIntent(WebAct.class, bundle);
                getView().onFinish();
            }
        }
    };

    /**
     * 延时三秒查询
     */
    private void delayCheck() {
        if (mHandler == null) {
            // The handler is created lazily on the main looper, so the delayed check runs on the
            // UI thread.
            mHandler = new Handler(Looper.getMainLooper());
        }
        //移除之前的消息
        mHandler.removeCallbacksAndMessages(null);
        // Because earlier posts are dropped just before, several successes in a row produce one
        // check, 3000 ms after the last one.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Loading is shown again because the SDK callback hid it before the delay.
                getView().getVDelegate().showLoading();
                onPayCheck();
            }
        }, 3000);
    }

    /**
     * 支付查询
     */
    private void onPayCheck() {
        // Uses the order number and payment method stored earlier; results go to
        // mOnDataChangeListener_order.
        mModel_order.onLoadData(mOnDataChangeListener_order, mOrderNumber, mPayment);
    }

}
