/*
 * Lets the user confirm a purchase and pay for it. The route supplies goods_id and ywid. initData
 * reads them, loads the payment methods and asks the presenter for either plain buy details (ywid
 * "0") or winner details. The presenter then calls back showPayment and showBuyDetails to fill the
 * screen. The delivery address comes from the goods details or from a web address page, whose
 * choice is picked up from the AppManager data map in onResume. The pay button checks that a
 * payment method and an address are set, then calls onBuy or onPay.
 */
package com.pay.app.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.app.model.api.ApiRequestParams;
import com.zenlenix.app.model.entity.AddressEntity;
import com.zenlenix.app.ui.BaseActivity;
import com.zenlenix.app.ui.WebAct;
import com.github.mzule.activityrouter.annotation.Router;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;
import com.module.app.cusom.TopBarView;
import com.module.app.imageloader.ILFactory;
import com.module.app.imageloader.ILoader;
import com.module.app.kit.ScreenKits;
import com.module.app.toast.Notification;
import com.pay.app.R;
import com.pay.app.model.entity.GoodsEntity;
import com.pay.app.model.entity.PaymentEntity;
import com.pay.app.presenter.ConfirmOrderPresenter;
import com.pay.app.ui.adapter.PaymentAdapter;
import com.pay.app.view.ConfirmOrderView;

import java.util.ArrayList;

/**
 * 确认订单界面
 */

@Router(value = {"http://auction.com/payconfirm/:goods_id/:ywid", "payconfirm"})
public class ConfirmOrderAct extends BaseActivity<ConfirmOrderPresenter> implements View.OnClickListener, ConfirmOrderView {

    // Extra keys match the :goods_id and :ywid placeholders of the route.
    private static final String KEY_ORDER_ID = "goods_id";
    private static final String KEY_ORDER_YWID = "ywid";

    @BindView(R.id.tv_confirm_order_set_address)
    TextView mtv_set_address;
    @BindView(R.id.rl_confirm_order_address_container)
    RelativeLayout mrl_address_container;
    @BindView(R.id.tv_confirm_order_buyer)
    TextView mtv_buyer;
    @BindView(R.id.tv_confirm_order_phone)
    TextView mtv_phone;
    @BindView(R.id.tv_confirm_order_address)
    TextView mtv_address;

    @BindView(R.id.iv_pay_goods_img)
    ImageView miv_goods_img;
    @BindView(R.id.tv_pay_goods_price)
    TextView mtv_goods_price;
    @BindView(R.id.tv_pay_coin)
    TextView mtv_coin;
    @BindView(R.id.tv_pay_money)
    TextView mtv_pay_money;
    @BindView(R.id.et_pay_buyer_msg)
    EditText met_buyer_msg;

    @BindView(R.id.lv_pay_container)
    ListView mlv_container;
    private PaymentAdapter mAdapter;

    @BindView(R.id.ll_pay_protocol)
    LinearLayout mll_protocol;
    @BindView(R.id.tv_pay_total_money)
    TextView mtv_total_money;
    @BindView(R.id.tv_pay_payment)
    TextView mtv_pay;

    // Built in initData and used by setListener, so initData must run first.
    private TopBarView mtb_top;
    private ILoader.Options mOptions = new ILoader.Options(R.drawable.ic_default_image_square,
            R.drawable.ic_default_image_square);
    // Backing list of the PaymentAdapter; showPayment refills this same instance, so it must not
    // be replaced.
    private ArrayList<PaymentEntity> mlist = new ArrayList<>();
    // "0" selects the buy path. Any other value, including null when the extra is absent, selects
    // the winner path.
    private String mywid = null;
    private String mGoods_Id = null;

    // Coin amount sent with onBuy; it is "0" when the goods details have an empty usegmoney.
    private String mCoin = null;
    // Id of the shown address. The pay button requires it, and onResume compares against it.
    private String mAdress_id = null;

    @Override
    protected void onResume() {
        super.onResume();

        // The address page leaves its choice under this key. Removing the key at once means each
        // choice is applied only once, and an address with the same id is skipped.
        AddressEntity address = (AddressEntity) AppManager.getDataMap("app_action_address");
        AppManager.removeDataMap("app_action_address");
        if (address != null && !TextUtils.equals(address.address_id, mAdress_id)) {
            setAddress(address);
        }
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initData() {
        setActivityName(ConfirmOrderAct.class.getSimpleName());

        mtb_top = new TopBarView(this);
        mtb_top.setTitle(R.string.confirm_order_title);
        Bundle options = getIntent().getExtras();
        // Without extras there is nothing to load, so the screen closes and the adapter is never
        // created.
        if (options == null) {
            finish();
        } else {
            if (options.containsKey(KEY_ORDER_YWID)) {
                mywid = options.getString(KEY_ORDER_YWID);
            }
            if (options.containsKey(KEY_ORDER_ID)) {
                mGoods_Id = options.getString(KEY_ORDER_ID);
            }
            // The adapter is created before getPayment, so showPayment has something to fill.
            mAdapter = new PaymentAdapter(this, mlist);
            mlv_container.setAdapter(mAdapter);
            getPresenter().getPayment();
            if ("0".equalsIgnoreCase(mywid)) {
                getPresenter().getBuyDetails(mGoods_Id);
            } else {
                getPresenter().getBuyWinnerDetails(mGoods_Id, mywid);
            }
        }
    }

    @Override
    public void setListener() {
        mtb_top.setOnButtonClickListener(this);
        mtv_set_address.setOnClickListener(this);
        mrl_address_container.setOnClickListener(this);
        mll_protocol.setOnClickListener(this);
        mtv_pay.setOnClickListener(this);
        mlv_container.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public ConfirmOrderPresenter newPresenter() {
        return new ConfirmOrderPresenter();
    }

    @Override
    public void showBuyDetails(BaseEntity baseEntity) {
        // Any other entity type is ignored.
        if (baseEntity instanceof GoodsEntity) {
            setAddress(((GoodsEntity) baseEntity).entity);
            ILFactory.getLoader().loadNet(miv_goods_img, ((GoodsEntity) baseEntity).photos, mOptions);
            mtv_goods_price.setText(TextUtils.concat(AppManager.getString(R.string.app_unit_rmb), ((GoodsEntity) baseEntity).money));
            if (TextUtils.isEmpty(((GoodsEntity) baseEntity).usegmoney)) {
                mCoin = "0";
            } else {
                mCoin = ((GoodsEntity) baseEntity).usegmoney;
            }
            mtv_coin.setText(mCoin);
            mtv_pay_money.setText(TextUtils.concat(AppManager.getString(R.string.app_unit_rmb), ((GoodsEntity) baseEntity).needmoney));

            SpannableString span = new SpannableString(String.format(AppManager.getString(R.string.confirm_order_pay), ((GoodsEntity) baseEntity).needmoney));
            // Colors from the fifth character of the formatted text to its end. The text must be
            // at least four characters long or setSpan throws.
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)), 4, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mtv_total_money.setText(span);

            met_buyer_msg.setHint(((GoodsEntity) baseEntity).remarktip);
        }
    }

    @Override
    public void showPayment(ArrayList<PaymentEntity> array) {
        int len = array.size();
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) mlv_container.getLayoutParams());
        params.height = ScreenKits.dip2px(71) * len;
        mlist.clear();
        mlist.addAll(array);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back button of the top bar.
        if (id == R.id.iv_actionbar_back) {
            finish();
        } else if (id == R.id.tv_confirm_order_set_address || id == R.id.rl_confirm_order_address_container) {
            Bundle options = new Bundle();
            options.putString("title", AppManager.getString(R.string.pay_address_info));
            ApiRequestParams params = new ApiRequestParams();
            params.put("goback", "chajiagou");
            // The address page url carries a json query parameter built from goback. The chosen
            // address comes back through onResume.
            String path = AppManager.getString(R.string.url_my_address) + "?json=" + params.getParamsStr();
            options.putString("url", path);
            getVDelegate().startIntent(WebAct.class, options);
        } else if (id == R.id.ll_pay_protocol) {
            Bundle options = new Bundle();
            options.putString("title", AppManager.getString(R.string.pay_user_agreement));
            options.putString("url", AppManager.getString(R.string.url_privacy));
            getVDelegate().startIntent(WebAct.class, options);
        } else if (id == R.id.tv_pay_payment) {
            PaymentEntity entity = mAdapter.getSelected();
            // Checks run in order: first a payment with a non-empty key, then an address. Each
            // failure shows its own toast and sends nothing.
            if (entity == null || TextUtils.isEmpty(entity.key)) {
                Notification.showToastMsg(R.string.pay_please_select_payment);
            } else if (TextUtils.isEmpty(mAdress_id)) {
                Notification.showToastMsg(R.string.pay_input_address);
            } else {
                // Only the buy path sends mCoin; the winner path sends ywid in its place.
                if ("0".equalsIgnoreCase(mywid)) {
                    getPresenter().onBuy(mGoods_Id, entity.key, mAdress_id, mCoin, met_buyer_msg.getText().toString());
                } else {
                    getPresenter().onPay(mGoods_Id, mywid, entity.key, mAdress_id, met_buyer_msg.getText().toString());
                }
            }
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Marks the tapped row as selected and redraws the list so the choice shows.
            mAdapter.selectedPayment(position);
            mAdapter.notifyDataSetChanged();
        }
    };

    private void setAddress(AddressEntity entity) {
        // A null address, or one with an empty address_id, shows the set-address prompt and leaves
        // mAdress_id unchanged.
        if (null == entity || null != entity && TextUtils.isEmpty(entity.address_id)) {
            mtv_set_address.setVisibility(View.VISIBLE);
            mrl_address_container.setVisibility(View.GONE);
        } else if (entity != null) {
            // Storing the id lets the pay button proceed and lets onResume skip the same address.
            mAdress_id = entity.address_id;
            String name = String.format(AppManager.getString(R.string.confirm_order_buyer), entity.name);
            mtv_buyer.setText(name);
            mtv_phone.setText(entity.mobile);
            String address = String.format(AppManager.getString(R.string.confirm_order_address), entity.address);
            mtv_address.setText(address);

            mrl_address_container.setVisibility(View.VISIBLE);
            mtv_set_address.setVisibility(View.GONE);
        }
    }
}
