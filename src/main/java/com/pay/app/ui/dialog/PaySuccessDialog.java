/*
 * Centered payment-success dialog with a message and two buttons. initDialog sets the layout and
 * sizes it to 90 percent of the screen width; initView looks up the text views in that layout;
 * setListener routes both buttons to onClick. A click calls the optional listener for that side
 * and then closes the dialog. The content and button text setters change text only when given a
 * non-empty value.
 */
package com.pay.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.module.app.base.dialog.BaseDialog;
import com.module.app.kit.ScreenKits;
import com.pay.app.R;

/** 支付成功对话框
 */
public class PaySuccessDialog extends BaseDialog implements View.OnClickListener {

	private TextView mtv_content;
	private TextView mtv_right;
	private TextView mtv_left;

	private OnButtonClickChangeListener mOnButtonListener;

	public PaySuccessDialog(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		mtv_content = (TextView) mDialog.findViewById(R.id.tv_pay_success_content);
		mtv_left = (TextView) mDialog.findViewById(R.id.tv_pay_success_left);
		mtv_right = (TextView) mDialog.findViewById(R.id.tv_pay_success_right);
	}

	@Override
	public void setListener() {
		mtv_left.setOnClickListener(this);
		mtv_right.setOnClickListener(this);
	}

	@Override
	protected void initDialog() {
		// For a 1080 px wide screen this gives 972 px, truncated to an int.
		int width = (int) (ScreenKits.getScreenWidth() * 0.9);
		setWidth(width);
		setContentView(R.layout.view_dialog_pay_success);
		setGravity(Gravity.CENTER);

		// A tap outside the dialog cancels it without calling either button callback.
		mDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();

		// Any other clicked view is ignored; each button runs its callback first and closes the
		// dialog second.
		if (vId == R.id.tv_pay_success_left) {
			if (mOnButtonListener != null) {
				mOnButtonListener.onLeft();
			}

			dismissDialog();
		} else if (vId == R.id.tv_pay_success_right) {
			if (mOnButtonListener != null) {
				mOnButtonListener.onRight();
			}

			dismissDialog();
		}
	}

	public void setContent(String content) {
		// Null or empty input keeps the layout's default text; the field is set by initView, which
		// must run first.
		if (!TextUtils.isEmpty(content)) {
			mtv_content.setText(content);
		}
	}

	public void setButtonText(String left, String right) {
		// Each label is checked on its own, so one side can be changed while the other keeps its
		// text.
		if (!TextUtils.isEmpty(left)) {
			mtv_left.setText(left);
		}
		if (!TextUtils.isEmpty(right)) {
			mtv_right.setText(right);
		}
	}

	public interface OnButtonClickChangeListener {
		void onLeft();

		void onRight();
	}

	public void setOnButtonClickListenr(OnButtonClickChangeListener l) {
		mOnButtonListener = l;
	}
}
