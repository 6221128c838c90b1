/*
 * View contract for WebViewPresenter, which can call executeJs and finish on the view.
 */
package com.zenlenix.app.view;

import com.zenlenix.app.presenter.WebViewPresenter;
import com.module.app.mvp.IView;

public interface WebActView extends IView<WebViewPresenter>{
    void executeJs();
    void finish();
}
