/*
 * Host operations a web dialog depends on, from loading display to starting an activity class with
 * a Bundle.
 */
package com.zenlenix.app.view;

import android.os.Bundle;

public interface WebDialogView {
    void executeJs();
    void showLoading();
    void hideLoading();
    void onFinish();
    void startIntent(Class<?> act, Bundle extras);
}
