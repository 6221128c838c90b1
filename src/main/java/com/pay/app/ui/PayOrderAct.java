/*
 * Runs the order payment screen: it reads a goods id and count from the launch extras, shows the
 * count on the amount line, and asks the presenter for payment methods to list. When the user
 * pays, it passes the id, the count and the chosen method key to the presenter's onPay. The same
 * PaymentAdapter instance holds the list selection that is read at pay time. mlist is shared with
 * that adapter, so showPayment refills it in place instead of replacing it. The screen finishes at
 * once when it is started with no extras.
 */
package com.pay.app.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseActivity;
import com.zenlenix.app.ui.WebAct;
import com.github.mzule.activityrouter.annotation.Router;
import com.module.app.AppManager;
import com.module.app.cusom.TopBarView;
import com.module.app.kit.ScreenKits;
import com.module.app.toast.Notification;
import com.pay.app.R;
import com.pay.app.model.entity.PaymentEntity;
import com.pay.app.presenter.PaymentPresenter;
import com.pay.app.ui.adapter.PaymentAdapter;
import com.pay.app.view.PaymentView;

import java.util.ArrayList;

/**
 * Two routes lead here; the placeholders in the first one use the same names as the extras keys
 * that initData reads.
 */
@SuppressWarnings("unchecked")
@Router({"http://auction.com/pay/:goods_id/:goods_count", "pay"})
public class PayOrderAct extends BaseActivity<PaymentPresenter> implements PaymentView, View.OnClickListener {
    // ButterKnife fills these fields from the layout through PayOrderAct_ViewBinding, so they are
    // only usable once binding has run.
    @BindView(R.id.tv_pay_auction_money)
    TextView mtv_money;
    @BindView(R.id.tv_pay_payment_tipss)
    TextView mtv_payment;
    @BindView(R.id.lv_pay_container)
    ListView mlv_container;
    @BindView(R.id.ll_pay_protocol)
    LinearLayout mll_protocol;
    @BindView(R.id.tv_pay_pay)
    TextView mtv_pay;

    // These keys must match the route placeholder names, or initData will never see the values.
    private static final String KEY_ORDER_ID = "goods_id";
    private static final String KEY_ORDER_COUNT = "goods_count";
    private TopBarView mtb_top;
    private PaymentAdapter mAdapter;
    // The adapter wraps this exact list object; it must be changed in place and never reassigned.
    private ArrayList<PaymentEntity> mlist = new ArrayList<>();
    // These stay null when the extras lack the key, and they are passed to onPay unchanged.
    private String mGoods_Id = null;
    private String mGoods_Count = null;

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initData() {
        setActivityName(PayOrderAct.class.getSimpleName());

        // The top bar is built in code, not bound, so setListener depends on initData having
        // created it first.
        mtb_top = new TopBarView(this);
        mtb_top.setTitle(R.string.pay_title);

        Bundle bundle = getIntent().getExtras();
        // Without extras the screen closes right away, and no adapter is attached or fetch
        // started.
        if (bundle == null) {
            finish();
        } else {
            if (bundle.containsKey(KEY_ORDER_ID)) {
                mGoods_Id = bundle.getString(KEY_ORDER_ID);
            }

            if (bundle.containsKey(KEY_ORDER_COUNT)) {
                mGoods_Count = bundle.getString(KEY_ORDER_COUNT);
                // The count string is shown through showPayMoney; a null or empty value leaves the
                // amount line untouched.
                showPayMoney(mGoods_Count);
            }

            mAdapter = new PaymentAdapter(this, mlist);
            mlv_container.setAdapter(mAdapter);
            // The payment methods arrive later through the showPayment view callback, which fills
            // mlist.
            getPresenter().getPayment();
        }
    }

    @Override
    public void setListener() {
        mtb_top.setOnButtonClickListener(this);
        mll_protocol.setOnClickListener(this);
        mtv_pay.setOnClickListener(this);

        mlv_container.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public PaymentPresenter newPresenter() {
        return new PaymentPresenter();
    }

    @Override
    public void onClick(View v) {
        // The back id belongs to the top bar, which this class registers as its button listener.
        int id = v.getId();
        if (id == R.id.iv_actionbar_back) {
            finish();
        } else if (id == R.id.ll_pay_protocol) {
            // Opens the web page screen, passing the agreement title and URL string resources as
            // extras.
            Bundle bundle = new Bundle();
            bundle.putString("title", AppManager.getString(R.string.pay_user_agreement));
            bundle.putString("url", AppManager.getString(R.string.url_privacy));
            getVDelegate().startIntent(WebAct.class, bundle);
        } else if (id == R.id.tv_pay_pay) {
            PaymentEntity entity = mAdapter.getSelected();
            // A method counts as chosen only when the adapter returns an entity whose key is
            // non-empty; otherwise a toast asks the user to pick one.
            if (entity == null || TextUtils.isEmpty(entity.key)) {
                Notification.showToastMsg(R.string.pay_please_select_payment);
            } else {
                getPresenter().onPay(mGoods_Id, mGoods_Count, entity.key);
            }
        }
    }

    @Override
    public void showTips(String... strings) {
        // Only the second value is shown, so callers must pass at least two strings or this
        // throws.
        mtv_payment.setText(strings[1]);
    }

    @Override
    public void showPayMoney(String money) {
        if (!TextUtils.isEmpty(money)) {
            SpannableString span = new SpannableString(money);
            // Gray colour and a 13sp size cover the whole value, while the prefix label keeps the
            // view's own style. On a display whose scaled density is 2.0, applyDimension gives
            // 26.0, which becomes a 26px span.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.gray_text));
            span.setSpan(colorSpan, 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
            span.setSpan(sizeSpan, 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mtv_money.setText(TextUtils.concat(AppManager.getString(R.string.pay_auction_money), span));
        }
    }

    @Override
    public void showPayment(ArrayList<PaymentEntity> list) {
        int len = list.size();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mlv_container.getLayoutParams();
        // The list height is fixed to 71dp per entry, so three methods give three times
        // dip2px(71), and the list is sized to show every row at once.
        params.height = ScreenKits.dip2px(71) * len;

        mlist.clear();
        mlist.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    // A tap selects that row in the adapter and redraws the list so the new selection is shown.
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mAdapter.selectedPayment(position);
            mAdapter.notifyDataSetChanged();
        }
    };
}
