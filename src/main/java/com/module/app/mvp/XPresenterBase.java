/*
 * Holds the attached view and its model: onPause cancels the model's request and drops queued
 * Handler messages but keeps both, while detachV also nulls view, model and Handler. getView
 * throws IllegalStateException before attachV or after detachV.
 */
package com.module.app.mvp;

import android.os.Handler;

public class XPresenterBase<V extends IView> implements IPresenter<V> {

    private static final String ERROR_NULL_EXCEPTION = "v can not be null";
    protected boolean isDetach = false;
    protected Handler mHandler = null;
    protected V mV;
    protected IModel.Model mModel;

    @Override
    public void attachV(V v) {
        mV = v;
        // Cleared here so a presenter reattached after detachV reports itself attached again.
        isDetach = false;
    }

    @Override
    public void onPause() {
        if (null != mModel) {
            mModel.cancelRequest();
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void detachV() {
        mV = null;
        isDetach = true;
        if (null != mModel) {
            mModel.cancelRequest();
            mModel = null;
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    protected V getView() {
        if (mV == null) {
            throw new IllegalStateException(ERROR_NULL_EXCEPTION);
        }
        return mV;
    }
}
