/*
 * Full-width bottom dialog offering to take a photo, pick one from the album, or cancel. Take and
 * pick call the matching method of the optional listener and then dismiss; cancel, and a touch
 * outside, close it with no callback.
 */
package com.main.app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.main.app.R;
import com.module.app.base.dialog.BaseDialog;
import com.module.app.kit.ScreenKits;

/**
 * 图片获取
 */
public class PhotosSelectDialog extends BaseDialog implements View.OnClickListener {

    // 拍照
    public static final int PHOTOS_TAKE = 1;
    // 相册
    public static final int PHOTOS_SELECT = 2;
    /**
     * May stay null; onClick then only dismisses.
     */
    private OnPhotoSelectedChangeListener mOnPhotoSelectedListener;
    private TextView mtv_take, mtv_select, mtv_cancel;

    public PhotosSelectDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mtv_take = mDialog.findViewById(R.id.tv_dialog_photos_take);
        mtv_select = mDialog.findViewById(R.id.tv_dialog_photos_select);
        mtv_cancel = mDialog.findViewById(R.id.tv_dialog_photos_cancel);
    }

    @Override
    public void setListener() {
        mtv_take.setOnClickListener(this);
        mtv_select.setOnClickListener(this);
        mtv_cancel.setOnClickListener(this);
    }

    @Override
    protected void initDialog() {
        // Spans the whole screen width and sits at the bottom, entering with the pop animation
        // style.
        int width = ScreenKits.getScreenWidth();
        setWidth(width);
        setContentView(R.layout.view_dialog_photos);
        setGravity(Gravity.BOTTOM);
        setAnimation(R.style.AppDialog_Anim_Pop);
        mDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids other than the three buttons fall through and leave the dialog open.
        if (R.id.tv_dialog_photos_take == id) {
            if (null != mOnPhotoSelectedListener) {
                mOnPhotoSelectedListener.onTakePhoto();
            }
            dismissDialog();
        } else if (R.id.tv_dialog_photos_select == id) {
            if (null != mOnPhotoSelectedListener) {
                mOnPhotoSelectedListener.onSelectPhoto();
            }
            dismissDialog();
        } else if (R.id.tv_dialog_photos_cancel == id) {
            dismissDialog();
        }
    }

    public void setOnPhotoSelectedChangeListener(OnPhotoSelectedChangeListener onPhotoSelectedListener) {
        this.mOnPhotoSelectedListener = onPhotoSelectedListener;
    }

    /**
     * Only the two choices are reported; the implementer is called before the dialog is dismissed.
     */
    public interface OnPhotoSelectedChangeListener {
        void onTakePhoto();

        void onSelectPhoto();
    }
}
