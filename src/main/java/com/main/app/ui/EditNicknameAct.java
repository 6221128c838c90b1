/*
 * Lets the user type a new nickname and passes it, trimmed, to EditNicknamePresenter, which
 * reports back through setResultData. initData builds the top bar that setListener then wires, so
 * initData must run first. The bar's back button and the OK text share one click handler, told
 * apart by view id.
 */
package com.main.app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseActivity;
import com.main.app.R;
import com.main.app.presenter.EditNicknamePresenter;
import com.main.app.view.EditNicknameView;
import com.module.app.AppManager;
import com.module.app.cusom.ClearEditText;
import com.module.app.cusom.TopBarView;
import com.module.app.toast.Notification;

public class EditNicknameAct extends BaseActivity<EditNicknamePresenter> implements EditNicknameView, View.OnClickListener {
    //修改后的名字
    public static final String KEY_NEW_NICKNAME = "nickname";
    @BindView(R.id.et_edit_nickname)
    ClearEditText met_nickname;
    @BindView(R.id.tv_edit_nickname_ok)
    TextView mtv_ok;

    private TopBarView mtb_top;

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    public void initData() {
        setActivityName(EditNicknameAct.class.getSimpleName());
        mtb_top = new TopBarView(this);
        mtb_top.setTitle(R.string.edit_nickname_title);
    }

    @Override
    public void setListener() {
        // mtb_top is created in initData; calling this before it would throw a
        // NullPointerException.
        mtb_top.setOnButtonClickListener(this);

        mtv_ok.setOnClickListener(this);
    }

    @Override
    public EditNicknamePresenter newPresenter() {
        return new EditNicknamePresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_actionbar_back == id) {
            finish();
        } else if (id == R.id.tv_edit_nickname_ok) {
            // Trimming means input such as "  Ann  " is sent as "Ann", while input of only spaces
            // becomes empty and is rejected with a toast instead of reaching the presenter.
            String nickname = met_nickname.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                Notification.showToastMsg(AppManager.getString(R.string.edit_nickname_input_new_nickname));
            } else {
                getPresenter().onEdit(nickname);
            }
        }
    }

    @Override
    public void setResultData(int resultCode, Intent data) {
        // Called through the EditNicknameView interface; forwards the code and intent as this
        // activity's result, so the screen that started it receives them when it finishes.
        setResult(resultCode, data);
    }
}
