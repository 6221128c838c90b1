/*
 * View contract for the order confirmation screen, typed to ConfirmOrderPresenter, that shows the
 * payment methods and the purchase details.
 */
package com.pay.app.view;

import com.module.app.base.BaseEntity;
import com.module.app.mvp.IView;
import com.pay.app.model.entity.PaymentEntity;
import com.pay.app.presenter.ConfirmOrderPresenter;

import java.util.ArrayList;

public interface ConfirmOrderView extends IView<ConfirmOrderPresenter> {

    /**
     * 显示付款列表
     */
    void showPayment(ArrayList<PaymentEntity> lists);

    /**
     * 显示购买信息
     */
    void showBuyDetails(BaseEntity entity);
}
