/*
 * Submits a purchase through ApiRequest.auctionPay and turns the server reply into callbacks on
 * mListener. loadData always routes the reply to mHandler_pay, which parses success bodies through
 * dealWithData into a PayEntity. Server errors are split by status code, so that the shortfall and
 * order cases carry parsed extras.
 */
package com.zenlenix.app.model;

import android.text.TextUtils;

import com.zenlenix.app.model.api.ApiRequest;
import com.zenlenix.app.model.entity.PayEntity;
import com.zenlenix.app.model.entity.PayOrderEntity;
import com.module.app.AppManager;
import com.module.app.R;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.data.net.entity.HttpResponse;
import com.module.app.mvp.XModelBase;
import com.module.app.toast.Notification;

import org.json.JSONException;

/**
 * 云购支付，参与拍卖
 */
public class PayModel extends XModelBase {
    /**
     * One handler for every pay request. Each callback does nothing when mListener is null, so a
     * reply with no listener attached is dropped.
     */
    private RequestHandler mHandler_pay = new RequestHandler() {

        @Override
        public void onSucceed(HttpResponse result) {
            if (mListener != null) {
                String data = result.data;
                // TextUtils.isEmpty is true for null or empty, and either case is reported with
                // the no-result message instead of being parsed.
                if (TextUtils.isEmpty(data)) {
                    mListener.onError(AppManager.getString(R.string.str_app_no_result));
                } else {
                    try {
                        // A subclass overriding dealWithData changes what onSuccess receives; a
                        // null result is still passed on to onSuccess.
                        BaseEntity entity = dealWithData(data);
                        if (entity != null) {
                            entity.fromJson(data);
                        }
                        mListener.onSuccess(entity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Bad JSON is reported twice: once as a toast and once through the
                        // listener.
                        Notification.showToastMsg(R.string.str_app_json_error);
                        mListener.onError(AppManager.getString(R.string.str_app_json_error));
                    }
                }
            }
        }

        @Override
        protected void onFailure() {
            // The base handler runs its own failure handling before the listener is told.
            super.onFailure();
            if (mListener != null) {
                mListener.onFailure();
            }
        }


        @Override
        public void onError(HttpResponse result) {
            if (mListener != null) {
                // Only 823 and 826 read status.extends_data; every other code forwards errorDesc
                // unchanged.
                int error = result.status.errorCode;
                switch (error) {
                    case ERROR_CODE_MONEY:
                        try {
                            PayEntity entity = new PayEntity();
                            entity.fromJson(result.status.extends_data);
                            // Example: code 823 reaches the listener as onError("823", needmoney).
                            mListener.onError(String.valueOf(error), entity.needmoney);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mListener.onError(AppManager.getString(R.string.str_app_json_error));
                        }
                        break;
                    case ERROR_CODE_ORDER:
                        try {
                            PayOrderEntity entity = new PayOrderEntity();
                            entity.fromJson(result.status.extends_data);
                            // A parse failure in either case falls back to the one-argument
                            // onError with the JSON error text.
                            mListener.onError(String.valueOf(error), entity.money,entity.orderInfo,entity.ordernumber);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mListener.onError(AppManager.getString(R.string.str_app_json_error));
                        }
                        break;
                    default:
                        mListener.onError(String.valueOf(error), result.status.errorDesc);
                        break;

                }
            }
        }
    };

    @Override
    protected String getTag() {
        return PayModel.class.getSimpleName();
    }

    public static final int ERROR_CODE_MONEY = 823;
    public static final int ERROR_CODE_ORDER = 826;
    public static final String TYPE_PAY_COIN = "payWmoney";
    /**
     * ApiRequest.auctionPayBuy and auctionPayWinner always send this value as pay_type.
     */
    public static final String TYPE_PAY_THIRD = "payMoney";

    @Override
    protected void loadData(RequestHandler handler, String... values) {
        // The passed handler is ignored and mHandler_pay is always used. values needs at least five
        // entries in auctionPay order: goodid, goodcount, pay_type, pay_other, coupons_id. Fewer
        // throws ArrayIndexOutOfBoundsException.
        mHandler = null;
        handler = mHandler_pay;
        ApiRequest.auctionPay(values[0], values[1], values[2], values[3], values[4], handler, getTag());
    }


    @Override
    protected BaseEntity dealWithData(String data) throws JSONException {
        PayEntity entity = new PayEntity();
        entity.fromJson(data);
        return entity;
    }

}
