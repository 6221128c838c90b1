/*
 * Drives a recharge screen: it lists stored payment methods and submits a third-party recharge
 * through PayModel. When the model's error callback carries ERROR_CODE_ORDER, it starts Alipay
 * with the returned payment string. After a successful payment it waits three seconds, then asks
 * OrderModel to confirm the order with the saved order number and payment method; a confirmed
 * order shows a success toast and finishes the view. detachV drops the context and cancels any
 * pending order request.
 */
package com.pay.app.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenlenix.app.model.PayModel;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.mvp.IModel;
import com.module.app.mvp.XPresenterBase;
import com.module.app.toast.Notification;
import com.pay.app.R;
import com.pay.app.model.OrderModel;
import com.pay.app.model.entity.PaymentEntity;
import com.pay.app.pay.IPay;
import com.pay.app.pay.alipay.Alipay;
import com.pay.app.view.PaymentView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PaymentPresenter extends XPresenterBase<PaymentView> {

	private Context mContext;
	
	private OrderModel mModel_order;
	
	private String mOrderNumber;
	
	private String mPayment;
	
	@Override
	public void attachV(PaymentView v) {
		super.attachV(v);
		if (v instanceof Context) {
			mContext = (Context) v;
		}
		mModel = new PayModel();
		mModel_order = new OrderModel();
	}
	
	@Override
	public void detachV() {
		super.detachV();
		// mContext and mModel_order are both null after this call; only attachV recreates them.
		if (mContext != null) {
			mContext = null;
		}
		mModel_order.cancelRequest();
		mModel_order = null;
	}
	
    /**
     * 支付方式
     */
    public void getPayment() {
        ArrayList<PaymentEntity> list = new ArrayList<>();
        // Same parsing as the confirm-order screen: entries come from the pay_recharge_arr JSON
        // array, the list is empty when the value is absent, and the entries parsed so far are
        // kept when a parse error stops the loop.
        String result = AppManager.get("pay_recharge_arr", "[]");
        try {
            JSONArray jsonArray = new JSONArray(result);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                PaymentEntity entity = new PaymentEntity();
                entity.fromJson(jsonArray.optString(i));
                list.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getView().showPayment(list);
    }

    /**
     * 充值提交
     */
    public void onPay(String... params) {
        getView().getVDelegate().showLoading();
        // params[2] is the payment method and is also sent to PayModel; params[0] and params[1]
        // pass through, the type is fixed to TYPE_PAY_THIRD and the last argument is null.
        mPayment = params[2];
        mModel.onLoadData(mOnDataChangeListener, params[0], params[1], PayModel.TYPE_PAY_THIRD, params[2], null);
    }

    private IModel.OnDataChangeListener mOnDataChangeListener = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity entity) {
            if (!isDetach) {
                // A plain success needs no payment step and only hides loading.
                getView().getVDelegate().hideLoading();
            }
        }

        @Override
        public void onError(String... params) {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                // On ERROR_CODE_ORDER the order number sits at params[3] and the Alipay string at
                // params[2], unlike the confirm-order listeners, where the order number is
                // params[1]. Other codes only hide loading.
                String code = params[0];
                if (TextUtils.equals(String.valueOf(PayModel.ERROR_CODE_ORDER), code)) {
                    mOrderNumber = params[3];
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
                // A success toast appears as soon as the SDK reports success, before the server
                // check; the check's own success shows it again and finishes the view.
                Notification.showToastMsg(R.string.pay_order_pay_success);
                getView().getVDelegate().hideLoading();
                delayCheck();
            }
        }

        @Override
        public void onPayFailure() {
            if (!isDetach) {
                getView().getVDelegate().hideLoading();
                // Failure and error both end with a failure toast.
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
                Notification.showToastMsg(R.string.pay_order_pay_success);
                getView().getVDelegate().hideLoading();
                // Confirmation closes the screen; errors and failures of the check only hide
                // loading.
                getView().onFinish();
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
     * 延时三秒查询
     */
    private void delayCheck() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        //移除之前的消息
        mHandler.removeCallbacksAndMessages(null);
        // Previous posts are dropped right before, so the check runs once, 3000 ms after the
        // latest success, on the main looper.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                getView().getVDelegate().showLoading();
                onPayCheck();
            }
        }, 3000);
    }

    /**
     * 支付查询
     */
    private void onPayCheck() {
        // Sends the order number and payment method saved during submission to OrderModel.
        mModel_order.onLoadData(mOnDataChangeListener_order, mOrderNumber, mPayment);
    }

}
