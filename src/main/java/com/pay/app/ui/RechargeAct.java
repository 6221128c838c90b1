/*
 * Runs the recharge screen, showing the user's avatar, nickname and balance, five preset amount
 * check boxes, a free amount field and a list of payment methods. The chosen amount and method key
 * go to the presenter's onRechargeSure. The presets and the field exclude each other through
 * mCheckBox_last: checking a box clears the previous box and empties and unfocuses the field, and
 * focusing the field clears the checked box. Typed amounts are clamped to the range 1 to 100000 as
 * they are entered. Touches on the container hide the soft keyboard, and so do clicks handled by
 * onClick and taps on list rows.
 */
package com.pay.app.ui;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseActivity;
import com.github.mzule.activityrouter.annotation.Router;
import com.module.app.AppManager;
import com.module.app.cusom.CircleImageView;
import com.module.app.cusom.TopBarView;
import com.module.app.imageloader.ILFactory;
import com.module.app.imageloader.ILoader;
import com.module.app.imageloader.LoadCallback;
import com.module.app.kit.KeyboardKits;
import com.module.app.kit.ScreenKits;
import com.module.app.toast.Notification;
import com.pay.app.R;
import com.pay.app.model.entity.PaymentEntity;
import com.pay.app.presenter.RechargePresenter;
import com.pay.app.ui.adapter.PaymentAdapter;
import com.pay.app.view.RechargeView;

import java.util.ArrayList;

/**
 * Reached through either the full route or the short "recharge" name.
 */
@SuppressWarnings("unchecked")
@Router({"http://auction.com/recharge", "recharge"})
public class RechargeAct extends BaseActivity<RechargePresenter> implements RechargeView, View.OnClickListener, View.OnTouchListener {
    @BindView(R.id.rl_recharge_container)
    RelativeLayout mrl_container;
    @BindView(R.id.iv_recharge_image)
    CircleImageView miv_image;
    @BindView(R.id.tv_recharge_nickname)
    TextView mtv_nickname;
    @BindView(R.id.tv_recharge_take)
    TextView mtv_money;
    @BindView(R.id.cb_recharge_one)
    CheckBox mcb_one;
    @BindView(R.id.cb_recharge_two)
    CheckBox mcb_two;
    @BindView(R.id.cb_recharge_three)
    CheckBox mcb_three;
    @BindView(R.id.cb_recharge_four)
    CheckBox mcb_four;
    @BindView(R.id.cb_recharge_five)
    CheckBox mcb_five;
    @BindView(R.id.et_recharge_money)
    EditText met_money;
    @BindView(R.id.lv_recharge_container)
    ListView mlv_container;
    @BindView(R.id.tv_recharge_sure)
    TextView mtv_sure;

    // These are the inclusive bounds the TextWatcher enforces on the typed amount.
    private static final int NUMBER_MAX = 100000;
    private static final int NUMBER_MIN = 1;
    private TopBarView mtb_top;
    private PaymentAdapter mAdapter;
    // The default square image is given twice to the loader options, and initData sets them to
    // FIT_XY.
    private ILoader.Options mOptions = new ILoader.Options(R.drawable.ic_default_image_square, R.drawable.ic_default_image_square);
    private ArrayList<PaymentEntity> mlist = new ArrayList<>();
    // This holds the preset box that is checked now. While it is null, the amount is read from the
    // text field instead.
    private CheckBox mCheckBox_last;

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initData() {
        setActivityName(RechargeAct.class.getSimpleName());

        mtb_top = new TopBarView(this);
        mtb_top.setTitle(R.string.recharge_title);

        mOptions.scaleType(ImageView.ScaleType.FIT_XY);
        // The adapter wraps mlist, which showPayment refills in place.
        mAdapter = new PaymentAdapter(this, mlist);
        mlv_container.setAdapter(mAdapter);
        getPresenter().getPayment();
    }

    @Override
    public void setListener() {
        mtb_top.setOnButtonClickListener(this);
        // A touch on the background container closes the keyboard without consuming the touch.
        mrl_container.setOnTouchListener(this);
        mtv_sure.setOnClickListener(this);
        mlv_container.setOnItemClickListener(mOnItemClickListener);

        mcb_one.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mcb_two.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mcb_three.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mcb_four.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mcb_five.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // Focus on the field clears the preset, and the text watcher clamps what is typed.
        met_money.setOnFocusChangeListener(mOnFocusChangeListener);
        met_money.addTextChangedListener(mTextWatcher);
    }

    @Override
    public RechargePresenter newPresenter() {
        return new RechargePresenter();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardKits.hideSoftInput(this);
        // Returning false lets the touch carry on to the container's normal handling.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The keyboard is hidden before any branch runs, including the back button.
        KeyboardKits.hideSoftInput(this);
        if (id == R.id.iv_actionbar_back) {
            finish();
        } else if (id == R.id.tv_recharge_sure) {
            String num;
            // A checked preset takes priority over the field; for example, with a box labelled 50
            // checked and 30 typed, 50 is sent.
            if (mCheckBox_last != null) {
                num = mCheckBox_last.getText().toString().trim();
            } else {
                num = met_money.getText().toString().trim();
            }

            // An empty amount stops here with a toast, before any check of the payment method.
            if (TextUtils.isEmpty(num)) {
                Notification.showToastMsg(R.string.recharge_select_money);
            } else {
                PaymentEntity entity = mAdapter.getSelected();
                // Recharge also needs a selected method with a non-empty key.
                if (entity == null || TextUtils.isEmpty(entity.key)) {
                    Notification.showToastMsg(R.string.pay_please_select_payment);
                } else {
                    getPresenter().onRechargeSure(num, entity.key);
                }
            }
        }
    }

    // The tips callback is accepted but shows nothing on this screen.
    @Override
    public void showTips(String... strings) {
    }


    /**
     * 充值金额选项
     *
     * @param strings 五个金额
     */
    @Override
    public void showMoney(String... strings) {
        // Exactly five values are expected; fewer cause an ArrayIndexOutOfBoundsException.
        mcb_one.setText(strings[0]);
        mcb_two.setText(strings[1]);
        mcb_three.setText(strings[2]);
        mcb_four.setText(strings[3]);
        mcb_five.setText(strings[4]);
    }

    /**
     * 用户信息
     *
     * @param strings 0.头像 1.昵称 2.竞拍币
     */
    @Override
    public void showUserInfo(String... strings) {
        // The avatar is loaded from strings[0] and set only when the loader reports the bitmap
        // ready; until then the view keeps whatever image it already has.
        ILFactory.getLoader().loadNet(this, strings[0], mOptions, new LoadCallback() {
            @Override
            public void onLoadReady(Bitmap bitmap) {
                miv_image.setImageBitmap(bitmap);
            }
        });

        // The nickname and balance are each placed into a format string resource through
        // String.format.
        String user = String.format(AppManager.getString(R.string.recharge_user), strings[1]);
        mtv_nickname.setText(user);

        String money = String.format(AppManager.getString(R.string.recharge_auction_money), strings[2]);
        mtv_money.setText(money);
    }

    @Override
    public void showPayment(ArrayList<PaymentEntity> list) {
        int len = list.size();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mlv_container.getLayoutParams();
        // The list height becomes 71dp per method, converted by dip2px, so every row shows without
        // scrolling.
        params.height = ScreenKits.dip2px(71) * len;

        mlist.clear();
        mlist.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    // Only checking events act. The setChecked(false) call inside clearCheckedStatus fires this
    // listener with false, which is ignored, so the listener does not recurse.
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (isChecked) {
                if (id == R.id.cb_recharge_one) {
                    // Clearing first resets the old box and nulls mCheckBox_last, then the new box
                    // is marked and recorded.
                    clearCheckedStatus();
                    setCheckedStatus(mcb_one);
                } else if (id == R.id.cb_recharge_two) {
                    clearCheckedStatus();
                    setCheckedStatus(mcb_two);
                } else if (id == R.id.cb_recharge_three) {
                    clearCheckedStatus();
                    setCheckedStatus(mcb_three);
                } else if (id == R.id.cb_recharge_four) {
                    clearCheckedStatus();
                    setCheckedStatus(mcb_four);
                } else if (id == R.id.cb_recharge_five) {
                    clearCheckedStatus();
                    setCheckedStatus(mcb_five);
                }
            }
        }
    };

    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On focus gain the field takes over: any preset is cleared and the field turns theme
            // coloured.
            if (R.id.et_recharge_money == v.getId()) {
                if (hasFocus) {
                    clearCheckedStatus();
                    met_money.setSelected(true);
                    met_money.setTextColor(ContextCompat.getColor(v.getContext(), R.color.colorTheme));
                } else {
                    // On focus loss the keyboard hides and the field returns to black, but its
                    // text is kept.
                    KeyboardKits.hideSoftInput(RechargeAct.this);
                    met_money.setSelected(false);
                    met_money.setTextColor(ContextCompat.getColor(met_money.getContext(), R.color.black));
                }
            }
        }
    };

    // Unchecks and uncolours the previous preset, and does nothing when none is recorded.
    private void clearCheckedStatus() {
        if (mCheckBox_last != null) {
            mCheckBox_last.setChecked(false);
            mCheckBox_last.setSelected(false);
            mCheckBox_last.setTextColor(ContextCompat.getColor(mCheckBox_last.getContext(), R.color.black));
            mCheckBox_last = null;
        }
    }

    private void setCheckedStatus(CheckBox checkBox) {
        checkBox.setSelected(true);
        checkBox.setTextColor(ContextCompat.getColor(checkBox.getContext(), R.color.colorTheme));
        mCheckBox_last = checkBox;
        // The field is emptied only when it has focus; setText("") triggers the text watcher,
        // which returns early on empty input. A field that is not focused keeps its text, but
        // onClick reads the preset first anyway.
        if (met_money.hasFocus()) {
            KeyboardKits.hideSoftInput(this);
            met_money.setText("");
            met_money.setSelected(false);
            met_money.clearFocus();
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
            String numString = s.toString();
            if (!TextUtils.isEmpty(numString)) {
                // 超出范围时限制在最小值与最大值之间
                int num = Integer.parseInt(numString);
                if (num > NUMBER_MAX) {
                    met_money.setText(String.valueOf(NUMBER_MAX));
                } else if (num < NUMBER_MIN) {
                    met_money.setText(String.valueOf(NUMBER_MIN));
                } else {
                    // For in-range input the cursor is placed after the last digit.
                    met_money.setSelection(numString.length());
                }
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A row tap hides the keyboard, then selects that method and redraws the list.
            KeyboardKits.hideSoftInput(RechargeAct.this);
            mAdapter.selectedPayment(position);
            mAdapter.notifyDataSetChanged();
        }
    };
}
