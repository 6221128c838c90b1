/*
 * Screen where the user enters an SMS verification code for a phone number and an optional invite
 * code received as intent extras. initData reads those extras, treating an invite of "0" as none,
 * shows the formatted phone in a header and disables the submit button, and onResume opens the
 * keyboard on the code field after a delay. The code view reports completion and deletions, which
 * re-check whether at least four characters are present and, on completion, submit phone, code and
 * invite to the presenter. The presenter drives the resend countdown through onTimer and
 * onTimerEnd, which swap the resend button with a countdown label.
 */
package com.login.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseActivity;
import com.github.mzule.activityrouter.annotation.Router;
import com.login.app.R;
import com.login.app.presenter.LoginVerifyPresenter;
import com.login.app.ui.widget.SecurityCodeView;
import com.login.app.view.LoginVerifyView;
import com.module.app.kit.KeyboardKits;
import com.module.app.kit.Kits;

/**
 * Registered with the activity router under two routes, whose phone and invite path segments share
 * names with the two extra keys below.
 */
@Router(value = {"http://auction.com/sendverify/:phone/:invite", "sendverify"})
public class SendVerifyAct extends BaseActivity<LoginVerifyPresenter> implements LoginVerifyView, View.OnClickListener, SecurityCodeView.InputCompleteListener {

    public static final String KEY_VERIFY_PHONE = "phone";
    public static final String KEY_VERIFY_INVITE = "invite";

    @BindView(R.id.tv_actionbar_back)
    TextView mtv_back;
    @BindView(R.id.tv_actionbar_back_title)
    TextView mtv_title;
    @BindView(R.id.tv_verify_top)
    TextView mtv_top;
    @BindView(R.id.sv_verify_code)
    SecurityCodeView msv_code;
    @BindView(R.id.tv_verify_register)
    TextView mtv_register;
    @BindView(R.id.tv_verify_getcode)
    TextView mtv_getCode;
    @BindView(R.id.tv_verify_retrieve)
    TextView mtv_retrieve;
    @BindView(R.id.tv_actionbar_right_title)
    TextView mtv_right;

    // mPhone stays null if its extra is absent, and mInvite is null when its extra is absent or
    // equals "0".
    private String mPhone;
    private String mInvite;

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    public void initData() {

        setActivityName(SendVerifyAct.class.getSimpleName());

        //titlebar
        mtv_title.setText(R.string.login_fill_in_verify);
        mtv_back.setText("");
        mtv_right.setVisibility(View.GONE);

        //params
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey(KEY_VERIFY_PHONE)) {
            mPhone = bundle.getString(KEY_VERIFY_PHONE);
        }

        if (bundle.containsKey(KEY_VERIFY_INVITE)) {
            mInvite = bundle.getString(KEY_VERIFY_INVITE);
            // An invite equal to "0" is treated as no invite, e.g. extras with invite "0" leave
            // mInvite null, so the presenter receives null.
            if (TextUtils.equals("0",mInvite)) {
                mInvite = null;
            }
        }

        //init set data
        String html = "<font color=#A1A3A9>验证码已发送手机：</font><font>" + Kits.Currency.phoneFormat(mPhone) + "</font>";
        mtv_top.setText(Html.fromHtml(html));
        // Submit starts unclickable, and checkInputStatus enables it once four characters are
        // entered.
        mtv_register.setClickable(false);

        getPresenter();
    }

    @Override
    public void setListener() {
        mtv_back.setOnClickListener(this);
        mtv_register.setOnClickListener(this);
        mtv_getCode.setOnClickListener(this);
        msv_code.setInputCompleteListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A main-looper Handler shows the keyboard for the code field's edit text 800 ms after
        // every resume, not only the first.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardKits.showSoftInput(msv_code.getEditText());
            }
        },800);

    }

    @Override
    public LoginVerifyPresenter newPresenter() {
        return new LoginVerifyPresenter();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.tv_actionbar_back == id) {
            finish();
        } else if (R.id.tv_verify_getcode == id) {
            // Resending needs only the phone; the invite is used only on submit.
            getPresenter().onSendVerify(mPhone);
        } else if (R.id.tv_verify_register == id) {
            submitData();
        }
    }

    @Override
    public void inputComplete() {
        // Completion updates the button state and then submits at once, so the user does not need
        // to tap register.
        checkInputStatus();
        submitData();

    }

    @Override
    public void deleteContent(boolean isDelete) {
        checkInputStatus();

    }

    private void checkInputStatus() {
        // Four characters is the threshold, e.g. 3 leaves submit disabled with the normal shape,
        // while 4 or more enables it with the selected shape.
        if (msv_code.getEditContent().length() >= 4) {
            mtv_register.setClickable(true);
            mtv_register.setBackgroundResource(R.drawable.shape_verify_selected);
        } else {
            mtv_register.setClickable(false);
            mtv_register.setBackgroundResource(R.drawable.shape_verify_normal);
        }
    }

    private void submitData() {
        // The keyboard is hidden on every submit attempt, even when the code is too short and
        // nothing is sent.
        KeyboardKits.hideSoftInput(this);
        String code = msv_code.getEditContent();
        if (!TextUtils.isEmpty(code) && msv_code.getEditContent().length() >= 4) {
            getPresenter().onSumbit(mPhone,code,mInvite);
        }
    }

    @Override
    public void onTimer(String msg) {
        // Each countdown tick from the presenter hides the get-code button and shows msg in the
        // retrieve label, and onTimerEnd reverses the swap.
        mtv_getCode.setVisibility(View.GONE);
        mtv_retrieve.setVisibility(View.VISIBLE);
        mtv_retrieve.setText(msg);
    }

    @Override
    public void onTimerEnd() {
        mtv_retrieve.setVisibility(View.GONE);
        mtv_getCode.setVisibility(View.VISIBLE);
    }
}
