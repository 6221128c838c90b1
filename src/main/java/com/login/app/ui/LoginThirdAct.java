/*
 * Screen where a user binds a phone number, with an optional invite code, to a third-party account
 * passed in by the launching intent. initData titles the action bar, hides its right item, builds
 * a validator over the phone field tied to the next button, and hands the account to the
 * presenter. setListener wires the back and next clicks, plus a text watcher on the phone field
 * that switches the next button's look and clickability. Tapping next sends the trimmed phone and
 * invite to the presenter's onSendVerify only when validation passes.
 */
package com.login.app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseActivity;
import com.login.app.R;
import com.login.app.presenter.LoginThirdPresenter;
import com.login.app.view.LoginThirdView;
import com.module.app.AppManager;
import com.module.app.cusom.ClearEditText;
import com.module.app.validations.EditTextValidator;
import com.module.app.validations.UserNameValidation;
import com.module.app.validations.ValidationModel;
import com.zenlenix.app.model.entity.SyncEntity;

/**
 * 描述: 设置手机号页面
 */

public class LoginThirdAct extends BaseActivity<LoginThirdPresenter> implements LoginThirdView,View.OnClickListener {

    /**
     * Extra key of the third-party account (SyncEntity) read in initData.
     */
    public static final String KEY_THIRD_ENTITY = "entity";

    @BindView(R.id.tv_actionbar_back)
    TextView mtv_back;
    @BindView(R.id.tv_actionbar_back_title)
    TextView mtv_title;
    @BindView(R.id.tv_actionbar_right_title)
    TextView mtv_right;
    @BindView(R.id.et_login_third_phone)
    ClearEditText met_phone;
    @BindView(R.id.et_login_third_invite)
    ClearEditText met_invite;
    @BindView(R.id.tv_login_third_next)
    TextView mtv_next;

    /**
     * Created in initData, so the validate() call in onClick depends on initData having run before
     * any click.
     */
    private EditTextValidator mEditTextValidator;

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_third;
    }

    @Override
    public void initData() {
        setActivityName(LoginThirdAct.class.getSimpleName());

        mtv_right.setVisibility(View.GONE);

        mtv_title.setText(AppManager.getString(R.string.login_bind_phone_number));
        //Vaildate
        mEditTextValidator = new EditTextValidator(mtv_next)
                .add(new ValidationModel(met_phone,new UserNameValidation()));

        // The extra holds the third-party account (a SyncEntity) the phone is bound to.
        if (getIntent().getExtras().containsKey(KEY_THIRD_ENTITY)) {
            // The extra is cast to SyncEntity, so anything stored under KEY_THIRD_ENTITY must be
            // that type or the cast throws ClassCastException.
            getPresenter().setThirdEntity((SyncEntity) getIntent().getSerializableExtra(KEY_THIRD_ENTITY));
        }

    }

    @Override
    public void setListener() {
        mtv_back.setOnClickListener(this);
        mtv_next.setOnClickListener(this);
        // Only the phone field is watched, so edits to the invite field never change the next
        // button's state.
        met_phone.addTextChangedListener(mTextWatcher);
    }

    @Override
    public LoginThirdPresenter newPresenter() {
        return new LoginThirdPresenter();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.tv_actionbar_back == id) {
            finish();
        } else if (R.id.tv_login_third_next == id) {
            if (mEditTextValidator.validate()){
                // Both values are trimmed before reaching the presenter; a blank invite arrives as
                // an empty string, not null.
                String s_phone = met_phone.getText().toString().trim();
                String s_invite = met_invite.getText().toString().trim();
                getPresenter().onSendVerify(s_phone,s_invite);
            }
        }
    }

    /**
     * Only afterTextChanged acts, re-evaluating the next button after every edit to the phone
     * field.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkInputStatus();
        }
    };

    //check edittext status
    private void checkInputStatus() {
        // Whitespace-only input counts as empty after trim, e.g. "   " leaves next unclickable
        // with the gray shape, while any other character makes it clickable with the theme
        // selector.
        String s_phone = met_phone.getText().toString().trim();
        if (TextUtils.isEmpty(s_phone)) {
            mtv_next.setClickable(false);
            mtv_next.setBackgroundResource(R.drawable.shape_gray_normal);
        } else {
            mtv_next.setClickable(true);
            mtv_next.setBackgroundResource(R.drawable.selector_button_theme);
        }
    }
}
