/*
 * Sends an auction buy request and answers through its own RequestHandler rather than the
 * caller's. Parsed PayEntity results go to the listener, and empty data or bad JSON become error
 * strings. Error 926 also passes the order number and info parsed from the status extension data,
 * while other errors pass code and description; without a listener nothing is reported.
 */
package com.pay.app.model;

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

public class ConfirmOrderModel extends XModelBase {

    /**
     * Error code for which onError parses the status extension data as a PayOrderEntity.
     */
    public static final int ERROR_CODE_BUY = 926;

    @Override
    protected String getTag() {
        return ConfirmOrderModel.class.getSimpleName();
    }

    @Override
    protected void loadData(RequestHandler mHandler, String... params) {
        // The caller's handler is replaced: responses always go to mHandler_buy, and the inherited
        // field is cleared.
        this.mHandler = null;
        // Rebinds only the local parameter; the inherited field stays null after this method.
        mHandler = mHandler_buy;
        // params needs six entries in order: auid, mode, addressid, notice, paymode, paword.
        String auid = params[0];
        String mode = params[1];
        String addressid = params[2];
        String notice = params[3];
        String paymode = params[4];
        String paword = params[5];
        ApiRequest.auctionPayBuy(auid,mode,addressid,notice,paymode,paword,mHandler,getTag());
    }

    @Override
    protected BaseEntity dealWithData(String result) throws JSONException {
        PayEntity payEntity = new PayEntity();
        payEntity.fromJson(result);
        return payEntity;
    }

    /**
     * Shared by every request this model sends, so one instance receives all buy responses.
     */
    private RequestHandler mHandler_buy = new RequestHandler() {
        @Override
        public void onSucceed(HttpResponse result) {
            if (mListener != null){
                String str = result.data;
                // Null or empty data skips parsing and reports the no-result string.
                if (!TextUtils.isEmpty(str)) {
                    try {
                        BaseEntity mResult = dealWithData(str);
                        if (mResult != null) {
                            mResult.fromJson(str);
                        }
                        mListener.onSuccess(mResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Notification.showToastMsg(R.string.str_app_json_error);
                        mListener.onError(AppManager.getString(R.string.str_app_json_error));
                    }
                } else {
                    mListener.onError(AppManager.getString(R.string.str_app_no_result));
                }
            }
        }

        @Override
        protected void onFailure() {
            // Base failure handling runs before the listener is told.
            super.onFailure();
            if (mListener != null){
                mListener.onFailure();
            }
        }

        @Override
        public void onError(HttpResponse result) {
            if (mListener != null){
                int errorCode = result.status.errorCode;
                switch (errorCode){
                    // For 926 the listener gets three values: the code as a string, the order
                    // number and the order info; a bad extends_data gives only the JSON-error
                    // string.
                    case ConfirmOrderModel.ERROR_CODE_BUY:
                        try {
                            PayOrderEntity orderEntity = new PayOrderEntity();
                            orderEntity.fromJson(result.status.extends_data);
                            mListener.onError(String.valueOf(errorCode),orderEntity.ordernumber,orderEntity.orderInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mListener.onError(AppManager.getString(R.string.str_app_json_error));
                        }
                        break;
                    default:
                        mListener.onError(String.valueOf(errorCode),result.status.errorDesc);
                        break;
                }
            }
        }
    };
}
