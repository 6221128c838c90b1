/*
 * Picture-code dialog built on BaseDialog. The base constructor runs initDialog, initView and
 * setListener, and after that the caller supplies the image URL and a listener. A tap on the image
 * asks the listener to fetch a new image, and the confirm button validates the trimmed input and
 * passes it on. showDialog clears the previous input each time the dialog appears again.
 */
package com.login.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.login.app.R;
import com.module.app.base.dialog.BaseDialog;
import com.module.app.imageloader.ILFactory;
import com.module.app.imageloader.ILoader;
import com.module.app.kit.ScreenKits;
import com.module.app.validations.ImageCodeValidation;

/**
 * 图形验证码对话框：点图片刷新，确定时把输入的验证码交给监听
 */
public class VerifyCodeDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Fields set in initView have no initializer. Initializers run after BaseDialog's constructor
     * has already called initView, so an initializer would wipe the values.
     */
    private ImageView miv_image;
    private EditText met_code;
    private TextView mtv_sure;
    private OnCodeClickListener mClickListener;
    /**
     * Loading and error images used while the code picture is fetched. The field is created after
     * the base constructor, which is fine because only setCodeImage reads it.
     */
    private ILoader.Options mOptions = new ILoader.Options(R.drawable.verify_code_loading, R.drawable.verify_code_error);

    public VerifyCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void initDialog() {
        // Eighty percent of the screen width. The value is only stored now; BaseDialog applies it
        // when the dialog is shown.
        setWidth((int) (ScreenKits.getScreenWidth() * 0.8));
        setContentView(R.layout.verify_code_dialog);
        setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void initView() {
        miv_image = mDialog.findViewById(R.id.verify_code_iv_image);
        met_code = mDialog.findViewById(R.id.verify_code_et_input);
        mtv_sure = mDialog.findViewById(R.id.verify_code_tv_sure);
    }

    @Override
    public void setListener() {
        miv_image.setOnClickListener(this);
        mtv_sure.setOnClickListener(this);
    }

    @Override
    public void showDialog() {
        // 复用的对话框每次显示都清空上次的输入
        met_code.setText("");
        super.showDialog();
    }

    public void setCodeImage(String url) {
        if (TextUtils.isEmpty(url)) {
            miv_image.setImageResource(R.drawable.verify_code_error);
        } else {
            ILFactory.getLoader().loadNet(miv_image, url, mOptions);
        }
    }

    public void setClickListener(OnCodeClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mClickListener == null) return;
        int id = v.getId();
        if (R.id.verify_code_iv_image == id) {
            mClickListener.onRefreshImage();
        } else if (R.id.verify_code_tv_sure == id) {
            String code = met_code.getText().toString().trim();
            // 空验证码只提示，不提交
            if (new ImageCodeValidation().doValidate(code)) {
                mClickListener.onSure(code);
            }
        }
    }

    public interface OnCodeClickListener {
        void onRefreshImage();

        void onSure(String code);
    }
}
