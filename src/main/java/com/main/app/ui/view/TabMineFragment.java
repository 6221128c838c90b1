/*
 * Shows the user's profile header, three balances and two badge counts, and turns taps on its rows
 * into router or in-app web page navigation. Each onResume, and each RefreshEvent while the
 * fragment is visible, asks the MinePresenter to resume. The MineView methods showLogin and
 * showLoginOut then either fill the header from a UserEntity or reset it to signed-out defaults.
 * onClick lets the settings, help and customer entries through without sign-in. While
 * UserEntity.isLogin() is false, every other tap goes to a login route.
 */
package com.main.app.ui.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.app.kits.ActivityKits;
import com.zenlenix.app.model.entity.UserEntity;
import com.zenlenix.app.ui.BaseFragment;
import com.zenlenix.app.ui.WebAct;
import com.github.mzule.activityrouter.router.Routers;
import com.main.app.R;
import com.main.app.bus.RefreshEvent;
import com.main.app.presenter.MinePresenter;
import com.main.app.view.MineView;
import com.module.app.AppManager;
import com.module.app.cusom.CircleImageView;
import com.module.app.event.BusProvider;
import com.module.app.event.IBus;
import com.module.app.imageloader.ILFactory;
import com.module.app.imageloader.ILoader;
import com.module.app.imageloader.LoadCallback;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class TabMineFragment extends BaseFragment<MinePresenter> implements MineView, View.OnClickListener {

    @BindView(R.id.iv_mine_head)
    CircleImageView miv_head;
    @BindView(R.id.iv_mine_set)
    ImageView miv_set;
    @BindView(R.id.tv_mine_nickname)
    TextView mtv_nickname;
    @BindView(R.id.tv_mine_id)
    TextView mtv_id;
    @BindView(R.id.tv_mine_money)
    TextView mtv_money;
    @BindView(R.id.tv_mine_coin)
    TextView mtv_con;
    @BindView(R.id.tv_mine_shop)
    TextView mtv_shop;
    @BindView(R.id.tv_mine_recharge)
    TextView mtv_recharge;
    @BindView(R.id.ll_mine_auction)
    LinearLayout mll_auction;
    @BindView(R.id.ll_mine_all)
    LinearLayout mll_auction_all;
    @BindView(R.id.ll_mine_filming)
    LinearLayout mll_auction_filming;
    @BindView(R.id.rl_mine_captured)
    RelativeLayout mrl_auction_captured;
    @BindView(R.id.ll_mine_missed)
    LinearLayout mll_auction_missed;
    @BindView(R.id.rl_mine_sun)
    RelativeLayout mrl_auction_sun;
    @BindView(R.id.ll_mine_shine)
    LinearLayout mll_sun;
    @BindView(R.id.ll_mine_address)
    LinearLayout mll_address;
    @BindView(R.id.ll_mine_invite)
    LinearLayout mll_invite;
    @BindView(R.id.ll_mine_help)
    LinearLayout mll_help;
    @BindView(R.id.ll_mine_customer)
    LinearLayout mll_customer;
    @BindView(R.id.tv_mine_captured_msg)
    TextView mCaptured_msg;
    @BindView(R.id.tv_mine_sun_msg)
    TextView mSun_msg;

    /**
     * Image options shared by the avatar load in showLogin and the default-image reset in
     * showLoginOut. Both constructor arguments are the default head drawable. initData adds FIT_XY
     * scaling, so that scaling applies only to loads made after initData has run.
     */
    private ILoader.Options mOptions = new ILoader.Options(R.drawable.ic_default_head, R.drawable.ic_default_head);

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        // The scale type is set on the shared options before any image load here uses them.
        mOptions.scaleType(ImageView.ScaleType.FIT_XY);
        // Any RefreshEvent re-runs the presenter's resume path, but only while this fragment is
        // visible. A hidden tab picks up changes in its own onResume instead.
        // Released when the view goes, as initData runs again with each new view.
        BusProvider.getBus().toFlowable(RefreshEvent.class).compose(this.<RefreshEvent>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Consumer<IBus.IEvent>() {
            @Override
            public void accept(@NonNull IBus.IEvent event) throws Exception {
                if (isVisible()) {
                    getPresenter().onResume();
                }
            }
        });
    }

    @Override
    public void setListener() {
        // Every clickable view shares this fragment as its listener, so onClick must branch on the
        // view id. A view added here needs a matching branch there, or its taps do nothing.
        miv_set.setOnClickListener(this);
        miv_head.setOnClickListener(this);
        mtv_nickname.setOnClickListener(this);
        mtv_recharge.setOnClickListener(this);
        mll_auction.setOnClickListener(this);
        mll_auction_all.setOnClickListener(this);
        mll_auction_filming.setOnClickListener(this);
        mrl_auction_captured.setOnClickListener(this);
        mll_auction_missed.setOnClickListener(this);
        mrl_auction_sun.setOnClickListener(this);
        mll_sun.setOnClickListener(this);
        mll_address.setOnClickListener(this);
        mll_invite.setOnClickListener(this);
        mll_help.setOnClickListener(this);
        mll_customer.setOnClickListener(this);
        mtv_money.setOnClickListener(this);
        mtv_con.setOnClickListener(this);
        mtv_shop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Two passes over the id. The first handles the three entries that work signed out and
        // gates all other ids behind sign-in. The second routes signed-in taps. For example,
        // tapping the address row while signed out opens a login route and returns before the
        // address branch is reached.
        String url;
        int id = v.getId();
        if (R.id.iv_mine_set == id) {
            Routers.open(getActivity(), "http://auction.com/set");
        } else if (R.id.ll_mine_help == id) {
            // 帮助
            startWebAct(AppManager.getString(R.string.mine_my_help), AppManager.getString(R.string.url_new_help));
        } else if (R.id.ll_mine_customer == id) {
            // 客服
            startWebAct(AppManager.getString(R.string.mine_my_customer), AppManager.getString(R.string.url_help));
        } else {
            if (!UserEntity.isLogin()) {
                // ActivityKits.isOld() chooses between two login routes. Either way the tap that
                // needed sign-in is dropped by the return and is not carried out afterwards.
                if (ActivityKits.isOld()) {
                    Routers.open(getActivity(), "http://auction.com/loginold");
                } else {
                    Routers.open(getActivity(), "http://auction.com/login");
                }
                return;
            }
        }

        // Reached only when signed in, or for the settings, help and customer ids. None of those
        // three matches a branch in this chain, so each of them acts once.
        if (R.id.iv_mine_head == id || R.id.tv_mine_nickname == id) {
            // 个人中心
            Routers.open(getActivity(), "http://auction.com/person");
        } else if (R.id.tv_mine_recharge == id) {
            // 充值
            Routers.open(getActivity(), "http://auction.com/recharge");
        } else if (R.id.tv_mine_money == id || R.id.tv_mine_coin == id || R.id.tv_mine_shop == id) {
            // 我的资产
            startWebAct(AppManager.getString(R.string.mine_my_asset), AppManager.getString(R.string.url_asset));
        } else if (R.id.ll_mine_auction == id) {
            // 我的拍卖
            Routers.open(getActivity(), "http://auction.com/myauction");
        } else if (R.id.ll_mine_all == id) {
            // 我的拍卖
            Routers.open(getActivity(), "http://auction.com/myauction");
        } else if (R.id.ll_mine_filming == id) {
            // 拍卖中
            url = TextUtils.concat("http://auction.com/myauction", "/", "1").toString();
            // All four auction rows open the same base route and differ only by the numeric
            // suffix: 1 for filming, 2 for captured, 3 for missed and 4 for the sun row.
            Routers.open(getActivity(), url);
        } else if (R.id.rl_mine_captured == id) {
            // 已拍中
            url = TextUtils.concat("http://auction.com/myauction", "/", "2").toString();
            Routers.open(getActivity(), url);
        } else if (R.id.ll_mine_missed == id) {
            // 流拍
            url = TextUtils.concat("http://auction.com/myauction", "/", "3").toString();
            Routers.open(getActivity(), url);
        } else if (R.id.rl_mine_sun == id) {
            // 失败晒单
            url = TextUtils.concat("http://auction.com/myauction", "/", "4").toString();
            Routers.open(getActivity(), url);
        } else if (R.id.ll_mine_shine == id) {
            // 我要晒单
            url = TextUtils.concat("http://auction.com/mysun", "/", "1").toString();
            Routers.open(getActivity(), url);
        } else if (R.id.ll_mine_address == id) {
            // 地址管理
            startWebAct(AppManager.getString(R.string.mine_my_address), AppManager.getString(R.string.url_my_address));
        } else if (R.id.ll_mine_invite == id) {
            // 邀请好友
            startWebAct(AppManager.getString(R.string.mine_my_invite), AppManager.getString(R.string.url_invitation));
        }
    }

    private void startWebAct(String title, String url) {
        // Passes the page title and address to WebAct under the keys "title" and "url". WebAct has
        // to read those same keys.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        getVDelegate().startIntent(WebAct.class, bundle);
    }

    @Override
    public MinePresenter newPresenter() {
        return new MinePresenter();
    }

    @Override
    public void showLogin(final UserEntity entity) {
        // The avatar arrives through LoadCallback.onLoadReady rather than as a return value, and
        // the callback puts the bitmap into miv_head.
        ILFactory.getLoader().loadNet(getContext(), entity.avatar128, mOptions, new LoadCallback() {
            @Override
            public void onLoadReady(Bitmap bitmap) {
                miv_head.setImageBitmap(bitmap);
            }
        });
        mtv_nickname.setText(entity.username);
        mtv_id.setVisibility(View.VISIBLE);
        // The ID line is made visible only here and hidden again on sign-out. Its text is the
        // label string followed directly by uid, with no separator added.
        mtv_id.setText(TextUtils.concat(AppManager.getString(R.string.mine_user_id), entity.uid));
        // Each balance is the raw string from the entity. setMoney enlarges that string and
        // appends the matching label.
        setMoney(mtv_money, entity.pmoney, AppManager.getString(R.string.mine_money_take));
        setMoney(mtv_con, entity.zmoney, AppManager.getString(R.string.mine_money_coin));
        setMoney(mtv_shop, entity.gmoney, AppManager.getString(R.string.mine_money_shop));

        // A badge appears only for a non-empty count above zero. For example, is_winner "3" shows
        // "3", while "0" or "" hides the badge. The count is shown exactly as received.
        if (!TextUtils.isEmpty(entity.is_winner) && Integer.valueOf(entity.is_winner) > 0) {
            mCaptured_msg.setText(entity.is_winner);
            mCaptured_msg.setVisibility(View.VISIBLE);
        } else {
            mCaptured_msg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.is_show_fail_sun) && Integer.valueOf(entity.is_show_fail_sun) > 0) {
            mSun_msg.setText(entity.is_show_fail_sun);
            mSun_msg.setVisibility(View.VISIBLE);
        } else {
            mSun_msg.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoginOut() {
        // Resets every field that showLogin sets: default avatar, sign-in prompt as nickname,
        // hidden ID, zero balances and hidden badges. This way a sign-out leaves no earlier user's
        // data on screen.
        ILFactory.getLoader().loadResource(miv_head, R.drawable.ic_default_head, mOptions);
        mtv_nickname.setText(AppManager.getString(R.string.mine_login));
        mtv_id.setVisibility(View.GONE);
        setMoney(mtv_money, "0", AppManager.getString(R.string.mine_money_take));
        setMoney(mtv_con, "0", AppManager.getString(R.string.mine_money_coin));
        setMoney(mtv_shop, "0", AppManager.getString(R.string.mine_money_shop));

        mCaptured_msg.setVisibility(View.GONE);
        mSun_msg.setVisibility(View.GONE);
    }

    private void setMoney(TextView tv_content, String money, String text) {
        // Builds value-plus-label text in which only the value is sized at 16sp, converted to
        // pixels with the current display metrics; the label keeps the TextView's own size. For
        // example, money "12.5" gets a span over indices 0 to 4 and the label follows unstyled.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading onto text inserted at its edges.
        SpannableString spannable = new SpannableString(money);
        spannable.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())), 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(TextUtils.concat(spannable, text));
    }

}
