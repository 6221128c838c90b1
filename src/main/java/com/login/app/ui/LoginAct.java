/*
 * Handles the phone login or registration screen, with an invite field, third-party login icons
 * and an agreement link. initData picks login or register labels from the launch extras, builds a
 * validator on the phone field, and prefills the last saved phone. setListener wires the clicks
 * and a text watcher, then sets the button state once. Submitting runs the validator, then passes
 * phone and invite to LoginPresenter.onLogin. Activity results are forwarded to the social SDK so
 * third-party login can complete.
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
import com.module.app.validations.UserNameValidation;
import com.module.app.validations.ValidationModel;
import com.umeng.socialize.UMShareAPI;

/**
 * Registers this screen under a URL-style route with a type path segment and under the short name
 * "login".
 */
@Router({"http://auction.com/login/:type", "login"})
public class LoginAct extends BaseActivity<LoginPresenter> implements View.OnClickListener,LoginView {
    // Only the presence of this extra matters: initData switches to register labels without
    // reading its value.
    public static final String KEY_LOGIN_TYPE = "type";
    // AppManager key holding the last used phone. LoginOldAct reads the same key.
    public static final String KEY_LOGIN_USER = "login_user";
    @BindView(R.id.tv_actionbar_back_title)
    TextView mtv_title;
    @BindView(R.id.tv_actionbar_right_title)
    TextView mtv_right;
    @BindView(R.id.tv_actionbar_back)
    TextView mtv_back;
    @BindView(R.id.et_login_phone)
    ClearEditText met_phone;
    @BindView(R.id.et_login_verify)
    ClearEditText met_invite;
    @BindView(R.id.tv_login_ok)
    TextView mtv_login;
    @BindView(R.id.tv_login_protocol)
    TextView mtv_protocol;
    @BindView(R.id.iv_login_wechat)
    ImageView miv_wechat;
    @BindView(R.id.iv_login_sina)
    ImageView miv_sina;
    @BindView(R.id.iv_login_qq)
    ImageView miv_qq;
    private EditTextValidator mEditTextValidator;
    // Flipped by the right-header click, which only swaps labels. The submit branch always calls
    // onLogin without reading it.
    private boolean mIsLogin = true;


    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        // LoginVerifyPresenter closes this screen by this same simple name after a successful
        // login.
        setActivityName(LoginAct.class.getSimpleName());
        mtv_title.setText(AppManager.getString(R.string.login_login));
        mtv_right.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        // Any extras containing the type key change both the header and the button text to the
        // register label.
        if (bundle.containsKey(KEY_LOGIN_TYPE)) {
            String title = AppManager.getString(R.string.login_register);
            mtv_title.setText(title);
            mtv_login.setText(title);
        }
        // The validator covers only the phone field; the invite text is passed on unchecked.
        mEditTextValidator = new EditTextValidator(mtv_login)
                .add(new ValidationModel(met_phone, new UserNameValidation()));
        String phone = AppManager.get(KEY_LOGIN_USER, null);
        if (!TextUtils.isEmpty(phone)) {
            met_phone.setText(phone);
            met_phone.setSelection(phone.length()); //将光标移至文字末尾
        }
    }

    @Override
    public void setListener() {
        mtv_back.setOnClickListener(this);
        mtv_login.setOnClickListener(this);
        miv_qq.setOnClickListener(this);
        miv_sina.setOnClickListener(this);
        miv_wechat.setOnClickListener(this);
        mtv_protocol.setOnClickListener(this);
        mtv_right.setOnClickListener(this);
        met_phone.addTextChangedListener(mTextWatcher);
        // Must run after setOnClickListener, which makes the button clickable. Running it before
        // would let the listener re-enable an empty form.
        checkInputStatus();
    }

    @Override
    public LoginPresenter newPresenter() {
        return new LoginPresenter();
    }
    @Override
    public void onClick(View v) {
        // Each branch matches one view id; ids not listed fall through with no action.
        final int id = v.getId();
        if (R.id.tv_actionbar_back == id) {
            finish();
        } else if (R.id.tv_actionbar_right_title == id) {
            if (mIsLogin) {
                mIsLogin = false;
                mtv_right.setText(R.string.login_login);
                mtv_login.setText(R.string.login_register);
            } else {
                mIsLogin = true;
                mtv_right.setText(R.string.login_register);
                mtv_login.setText(R.string.login_login);
            }
        } else if (R.id.tv_login_ok == id) {
            // validate() applies UserNameValidation to the phone, and the presenter is called only
            // when it passes.
            if (mEditTextValidator.validate()) {
                String phone = met_phone.getText().toString();
                String invite = met_invite.getText().toString();
                getPresenter().onLogin( phone, invite);
            }
        } else if (R.id.iv_login_qq == id) {
            // Provider indexes are 0 for qq, 1 for sina and 2 for wechat, the same mapping
            // LoginOldAct uses.
            getPresenter().onThirdLogin(0);
        } else if (R.id.iv_login_sina == id) {
            getPresenter().onThirdLogin(1);
        } else if (R.id.iv_login_wechat == id) {
            getPresenter().onThirdLogin(2);
        } else if (R.id.tv_login_protocol == id) {
            // Opens WebAct with title and url extras taken from string resources.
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
            // Only afterTextChanged acts, so the button state follows every edit of the phone
            // field.
            checkInputStatus();
        }
    };

    // Only emptiness after trim is checked. "   " disables the button with the gray background,
    // while "138" enables it with the theme selector. Format checks happen on click through the
    // validator.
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
        // Lets the social SDK receive the result of its authorization screen, which third-party
        // login relies on.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
