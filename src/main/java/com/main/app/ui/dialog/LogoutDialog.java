/*
 * Centered confirmation dialog with a prompt, a cancel button and a confirm button; each button
 * reports to the optional listener and then dismisses the dialog. setContent replaces the prompt
 * text once the views are looked up in initView.
 */
package com.main.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.main.app.R;
import com.module.app.base.dialog.BaseDialog;
import com.module.app.kit.ScreenKits;

public class LogoutDialog extends BaseDialog implements View.OnClickListener {
    private OnButtonClickChangeListener mOnButtonListener;
    private TextView mtv_cancel, mtv_sure, mtv_promt;

    public LogoutDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mtv_promt = mDialog.findViewById(R.id.tv_logout_promt);
        mtv_cancel = mDialog.findViewById(R.id.tv_logout_cancel);
        mtv_sure = mDialog.findViewById(R.id.tv_logout_sure);
    }

    @Override
    public void setListener() {
        mtv_cancel.setOnClickListener(this);
        mtv_sure.setOnClickListener(this);
    }

    @Override
    protected void initDialog() {
        // Nine tenths of the screen width, truncated: a 1080px screen gives 972px.
        int width = (int) (ScreenKits.getScreenWidth() * 0.9);
        setWidth(width);
        setContentView(R.layout.view_dialog_logout);
        setGravity(Gravity.CENTER);
        // Outside touches do not dismiss it.
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_logout_cancel == id) {
            // The listener is optional; the dialog is dismissed whether or not one is set, after
            // the callback runs.
            if (null != mOnButtonListener) {
                mOnButtonListener.onCancel();
            }
            dismissDialog();
        } else if (R.id.tv_logout_sure == id) {
            if (null != mOnButtonListener) {
                mOnButtonListener.onSure();
            }
            dismissDialog();
        }
    }

    public void setContent(String content) {
        // Null or empty text keeps the prompt the layout already shows; mtv_promt is only set
        // after initView.
        if (!TextUtils.isEmpty(content)) {
            mtv_promt.setText(content);
        }
    }

    public void setOnButtonClickListenr(OnButtonClickChangeListener onButtonListener) {
        this.mOnButtonListener = onButtonListener;
    }

    public interface OnButtonClickChangeListener {
        void onSure();

        void onCancel();
    }
}
