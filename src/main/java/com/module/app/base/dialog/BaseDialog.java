/*
 * Wraps an Android Dialog for subclasses. The constructor creates the dialog with a theme and runs
 * the three setup hooks, and the setters send content, animation and background to the dialog or
 * its window. Size and gravity are only stored, then applied in showDialog just before show, so
 * they override anything setContentView did to the window.
 */
package com.module.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.module.app.R;

/**
 * 弹出框基类。构造时依次执行 initDialog()、initView()、setListener()。
 * 宽、高和位置先保存，显示时再设置到窗口上（setContentView 会把浮动窗口重置为 WRAP_CONTENT）。
 */
public abstract class BaseDialog implements DialogInterface {

    protected Context mContext;
    protected Dialog mDialog;
    private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
    private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    private int mGravity = Gravity.CENTER;

    public BaseDialog(Context context) {
        this(context, R.style.dlg_base_no_title);
    }

    public BaseDialog(Context context, int themeResId) {
        mContext = context;
        mDialog = new Dialog(context, themeResId);
        // The hooks run inside this constructor, before a subclass's own field initializers, so
        // they must not rely on those fields.
        initDialog();
        initView();
        setListener();
    }

    /**
     * 设置布局、大小等基本属性
     */
    protected abstract void initDialog();

    @Override
    public void setContentView(int layoutResID) {
        mDialog.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        mDialog.setContentView(view);
    }

    @Override
    public void setAnimation(int aniamtionId) {
        mDialog.getWindow().setWindowAnimations(aniamtionId);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        mDialog.getWindow().setBackgroundDrawable(drawable);
    }

    @Override
    public void setWidth(int width) {
        // Only stored; a change made while the dialog is visible takes effect at the next show.
        mWidth = width;
    }

    @Override
    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    @Override
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    @Override
    public void showDialog() {
        // Calling this while the dialog is visible does nothing, and the stored size is not
        // applied again.
        if (!mDialog.isShowing()) {
            Window window = mDialog.getWindow();
            // 先装好 decor，再设置大小，show 时不会再被重置
            window.getDecorView();
            window.setLayout(mWidth, mHeight);
            window.setGravity(mGravity);
            mDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        // Does nothing when the dialog is already hidden.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
