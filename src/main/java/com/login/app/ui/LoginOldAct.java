/*
 * Logs in with phone and password and shares LoginPresenter with LoginAct. initData shows the
 * right header, requires both the phone and password checks, and prefills the phone saved under
 * LoginAct.KEY_LOGIN_USER. Submitting passes phone and password to userLogin. The header and
 * "other" links open LoginAct's route with and without a type segment, so the user switches to
 * register or phone login. Third-party icons and activity results are handled as in LoginAct.
 */
package com.login.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseActivity;
import com.zenlenix.app.ui.WebAct;
import com.github.mzule.activityrouter.annotation.Router;
import com.login.app.R;
import com.login.app.presenter.LoginPresenter;
import com.login.app.view.LoginView;
import com.module.app.AppManager;
import com.module.app.cusom.ClearEditText;
import com.module.app.validations.EditTextValidator;
import com.module.app.validations.PasswordValidation;
import com.module.app.validations.UserNameValidation;
import com.module.app.validations.ValidationModel;
import com.umeng.socialize.UMShareAPI;

/**
 * Password login screen. It also takes the plain "loginold" route name.
 */
@Router({"http://auction.com/loginold", "loginold"})
public class LoginOldAct extends BaseActivity<LoginPresenter> implements View.OnClickListener,LoginView {
    private static final int KEY_LOGIN_REQUESTCODE = 1001;
    @BindView(R.id.tv_actionbar_back_title)
    TextView mtv_title;
    @BindView(R.id.tv_actionbar_right_title)
    TextView mtv_right;
    @BindView(R.id.tv_actionbar_back)
    TextView mtv_back;

    @BindView(R.id.et_login_old_phone)
    ClearEditText met_phone;

    @BindView(R.id.et_login_old_password)
    ClearEditText met_password;

    @BindView(R.id.tv_login_old_other)
    TextView mtv_other;

    @BindView(R.id.tv_login_old_forget)
    TextView mtv_forget;

    @BindView(R.id.tv_login_old_protocol)
    TextView mtv_protocol;

    @BindView(R.id.tv_login_old_ok)
    TextView mtv_login;

    @BindView(R.id.iv_login_old_wechat)
    ImageView miv_wechat;

    @BindView(R.id.iv_login_old_sina)
    ImageView miv_sina;

    @BindView(R.id.iv_login_old_qq)
    ImageView miv_qq;

    private EditTextValidator mEditTextValidator;
    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_old;
    }

    @Override
    public void initData() {
        // LoginVerifyPresenter closes this screen by this name after a successful login.
        setActivityName(LoginOldAct.class.getSimpleName());
        mtv_title.setText(AppManager.getString(R.string.login_login));
        // Visible here, unlike LoginAct, because its click is the way into registration.
        mtv_right.setVisibility(View.VISIBLE);
        // Both fields must pass on click, but the button's enabled state watches only the phone.
        mEditTextValidator = new EditTextValidator(mtv_login)
                .add(new ValidationModel(met_phone, new UserNameValidation()))
                .add(new ValidationModel(met_password, new PasswordValidation()));
        String phone = AppManager.get(LoginAct.KEY_LOGIN_USER, null);
        if (!TextUtils.isEmpty(phone)) {
            met_phone.setText(phone);
            met_phone.setSelection(phone.length()); //将光标移至文字末尾
        }
    }

    @Override
    public void setListener() {
        mtv_back.setOnClickListener(this);
        mtv_login.setOnClickListener(this);
        mtv_other.setOnClickListener(this);
        mtv_forget.setOnClickListener(this);
        miv_qq.setOnClickListener(this);
        miv_sina.setOnClickListener(this);
        miv_wechat.setOnClickListener(this);
        mtv_protocol.setOnClickListener(this);
        mtv_right.setOnClickListener(this);
        met_phone.addTextChangedListener(mTextWatcher);
        // Runs after the listeners are set, because setOnClickListener makes the button clickable
        // again.
        checkInputStatus();
    }

    @Override
    public LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.tv_actionbar_back == id) {
            finish();
        } else if (R.id.tv_actionbar_right_title == id) {
            // The route carries a type segment, and LoginAct shows register labels whenever its
            // extras contain the type key.
            String url = "http://auction.com/login/1";
            getVDelegate().openActivity(url);
        } else if (R.id.tv_login_old_ok == id) {
            if (mEditTextValidator.validate()) {
                String phone = met_phone.getText().toString();
                String password = met_password.getText().toString();
                // The password goes to the presenter as typed, without trimming.
                getPresenter().userLogin(phone, password);
            }
        } else if (R.id.tv_login_old_other == id) {
            // Without a type segment LoginAct keeps its login labels.
            getVDelegate().openActivity("http://auction.com/login");
        } else if (R.id.iv_login_old_qq == id) {
            // Uses the same provider indexes as LoginAct: 0 qq, 1 sina, 2 wechat.
            getPresenter().onThirdLogin(0);
        } else if (R.id.iv_login_old_sina == id) {
            getPresenter().onThirdLogin(1);
        } else if (R.id.iv_login_old_wechat == id) {
            getPresenter().onThirdLogin(2);
        } else if (R.id.tv_login_old_protocol == id) {
            Bundle bundle = new Bundle();
            bundle.putString("title", AppManager.getString(R.string.login_user_agreement));
            bundle.putString("url", AppManager.getString(R.string.url_privacy));
            getVDelegate().startIntent(WebAct.class, bundle);
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkInputStatus();
        }
    };

    // The password is ignored here. Phone "138" with an empty password still enables the button,
    // and the validator decides on click.
    private void checkInputStatus() {
        String phone = met_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mtv_login.setClickable(false);
            mtv_login.setBackgroundResource(R.drawable.shape_gray_normal);
        } else {
            mtv_login.setClickable(true);
            mtv_login.setBackgroundResource(R.drawable.selector_button_theme);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the social SDK can finish a third-party login started from this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
