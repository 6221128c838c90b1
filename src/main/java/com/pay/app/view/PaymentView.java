/*
 * View contract for the payment screen, typed to PaymentPresenter, that shows the payment methods,
 * the amount as a string, and any number of tip lines.
 */
package com.pay.app.view;

import com.module.app.mvp.IView;
import com.pay.app.model.entity.PaymentEntity;
import com.pay.app.presenter.PaymentPresenter;

import java.util.ArrayList;

public interface PaymentView extends IView<PaymentPresenter> {

    /**
     * 显示付款列表
     */
    void showPayment(ArrayList<PaymentEntity> lists);

    /**
     * 显示支付金额
     */
    void showPayMoney(String money);

    /**
     * 显示TIPS信息
     */
    void showTips(String... tips);
}
