/*
 * A loading dialog for the BaseDialog flow. initDialog makes it a centered 100 dp square using the
 * view_dialog_loading layout, and it cannot be closed by tapping outside. Its view and listener
 * hooks are left empty.
 */
package com.module.app.base.dialog;

import android.content.Context;
import android.view.Gravity;

import com.module.app.R;
import com.module.app.kit.ScreenKits;

/**
 * 正在加载中提示框
 */
public class LoadingDialog extends BaseDialog {

	public LoadingDialog(Context context) {
		// The public constructor always applies the Dialog_Common_Transparent style, so callers
		// cannot pick another theme.
		this(context, R.style.Dialog_Common_Transparent);
	}

	private LoadingDialog(Context context, int res) {
		super(context, res);
	}

	@Override
	protected void initDialog() {
		this.setWidth(ScreenKits.dip2px(100));
		this.setHeight(ScreenKits.dip2px(100));
		this.setContentView(R.layout.view_dialog_loading);
		this.setGravity(Gravity.CENTER);
		mDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {

	}
}
