/*
 * View contract for the recharge screen, typed to RechargePresenter, that shows payment methods
 * and takes any number of strings for the tips, the recharge amounts and the user details.
 */
package com.pay.app.view;

import com.module.app.mvp.IView;
import com.pay.app.model.entity.PaymentEntity;
import com.pay.app.presenter.RechargePresenter;

import java.util.ArrayList;

public interface RechargeView extends IView<RechargePresenter> {

    /**
     * 显示付款列表
     */
    void showPayment(ArrayList<PaymentEntity> lists);

    /**
     * 显示文本内容
     */
    void showTips(String... tips);

    /**
     * 显示充值金额
     */
    void showMoney(String... money);

    /**
     * 显示用户信息
     */
    void showUserInfo(String... value);
}
