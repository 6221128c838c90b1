/*
 * Binds auction records to RecyclerView rows whose texts, badges and button labels depend on each
 * record's status string. onCreateRealViewHolder inflates a row and wraps it in ViewHolder, whose
 * fields AuctionMineAdapter$ViewHolder_ViewBinding assigns. onBindRealViewHolder then fills the
 * row from mDatas and attaches three click listeners. Each listener writes an action code into the
 * record's type field before handing the record to mOnItemClickListener. The receiver therefore
 * reads the action from the entity itself rather than from the view that was clicked.
 */
package com.main.app.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.app.R;
import com.main.app.model.entity.AuctionMineEntity;
import com.module.app.AppManager;
import com.module.app.base.BaseRecyclerViewAdapter;
import com.module.app.imageloader.ILFactory;
import com.module.app.imageloader.ILoader;
import com.module.app.kit.KnifeKits;

import java.util.ArrayList;

public class AuctionMineAdapter extends BaseRecyclerViewAdapter<AuctionMineEntity> {

    /*
    *  WINNER:我是中标
    *  NOTWINNER:我是没中标
    *  ING:进行中
    * */

    private static final String STATUS_WINNER = "WINNER";
    private static final String STATUS_NOTWINNER = "NOTWINNER";
    private static final String STATUS_ING = "ING";
    /**
     * Not covered by the comment above. In this status the row shows savings, a logistics button
     * and a confirm-receipt button.
     */
    private static final String STATUS_NOSHOW = "NOSHOW";

    /**
     * Image options shared by every row: the constructor passes the same default drawable for both
     * arguments and sets FIT_CENTER scaling.
     */
    private ILoader.Options mOptions;

    public AuctionMineAdapter(Context context, ArrayList<AuctionMineEntity> datas) {
        super(context, datas);
        mOptions = new ILoader.Options(R.drawable.ic_default_image_square,
                R.drawable.ic_default_image_square);
        mOptions.scaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * No footer row is requested from the base adapter for this list.
     */
    @Override
    protected boolean hasFooterView() {
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. viewGroup is still
        // passed so the layout's parameters are resolved against it.
        View view = getLayoutInflater().inflate(R.layout.listview_auction_item, viewGroup, false);
        return new AuctionMineAdapter.ViewHolder(view);
    }

    /**
     * Rebinds a possibly recycled row. The common texts are set first, then six optional views are
     * hidden, and only those the status calls for are shown again. Without that reset, a badge or
     * savings line from the record previously bound to this holder would stay visible. Statuses
     * are compared case-insensitively. A null or unknown status matches no branch, which leaves
     * all six views hidden.
     */
    @Override
    protected void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows with any other holder type are left untouched.
        if (holder instanceof AuctionMineAdapter.ViewHolder) {

            // Captured by the listeners below, so each click acts on the record bound at this
            // position.
            final AuctionMineEntity entity = mDatas.get(position);

            ILFactory.getLoader().loadNet(((ViewHolder) holder).iv_image,
                    entity.photos, mOptions);
            ((ViewHolder) holder).tv_time.setText(entity.etime);
            ((ViewHolder) holder).tv_market.setText(String.format(AppManager.getString(R.string.auction_market_price), entity.money));
            ((ViewHolder) holder).tv_price.setText(String.format(AppManager.getString(R.string.auction_transaction_price), entity.price));
            ((ViewHolder) holder).tv_person.setText(String.format(AppManager.getString(R.string.auction_person), entity.win_nickname));


            ((ViewHolder) holder).tv_fan_money.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_rate.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_save.setVisibility(View.GONE);
            ((ViewHolder) holder).iv_concluded.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_status.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_order_details.setVisibility(View.GONE);

            // Replaces the price and person lines set above: the price gets the bidding format,
            // and the person line shows join_count instead of the winner's nickname.
            if (STATUS_ING.equalsIgnoreCase(entity.status)) {//进行中
                ((ViewHolder) holder).tv_status.setText(AppManager.getString(R.string.auction_img));
                ((ViewHolder) holder).tv_price.setText(String.format(AppManager.getString(R.string.auction_auction_price), entity.price));//在竞价时价格前面为竞价:
                ((ViewHolder) holder).tv_person.setText(String.format(AppManager.getString(R.string.auction_my_bids), entity.join_count));
                ((ViewHolder) holder).tv_buy.setText(AppManager.getString(R.string.auction_continue_auction));
                ((ViewHolder) holder).tv_status.setVisibility(View.VISIBLE);
            } else if (STATUS_NOTWINNER.equalsIgnoreCase(entity.status)) {//未中标
                ((ViewHolder) holder).iv_concluded.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_status.setVisibility(View.GONE);
                // The refund line appears only for a non-empty amount that is not exactly the
                // string "0"; otherwise tv_fan_money stays hidden from the reset.
                if (!TextUtils.isEmpty(entity.rgmoney) && !TextUtils.equals(entity.rgmoney, "0")) {
                    String fan_money = String.format(AppManager.getString(R.string.auction_fan_money), entity.rgmoney);
                    SpannableString span = new SpannableString(fan_money);
                    // Colours the amount on the assumption that it starts at index 3 of the
                    // formatted text. For rgmoney "15", the span covers indices 3 and 4 (end 5,
                    // exclusive). This matches only if the format string puts exactly three
                    // characters before its placeholder.
                    span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)), 3, entity.rgmoney.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((ViewHolder) holder).tv_fan_money.setText(span);
                    ((ViewHolder) holder).tv_fan_money.setVisibility(View.VISIBLE);
                }
                // Only pay_cjg_status 1 switches the button to order details; any other value
                // offers the differential purchase.
                if (entity.pay_cjg_status == 1) {//已支付差价购买
                    ((ViewHolder) holder).tv_buy.setText(AppManager.getString(R.string.auction_order_details));
                } else {
                    ((ViewHolder) holder).tv_buy.setText(AppManager.getString(R.string.auction_differential_purchase));
                }
            } else if (STATUS_WINNER.equalsIgnoreCase(entity.status)) {//中标
                // tv_rate and tv_save appear together, and only when savemoney is non-empty.
                // tv_save gets no text here.
                if (!TextUtils.isEmpty(entity.savemoney)) {
                    ((ViewHolder) holder).tv_rate.setText(entity.savemoney);
                    ((ViewHolder) holder).tv_rate.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tv_save.setVisibility(View.VISIBLE);
                }
                ((ViewHolder) holder).iv_concluded.setVisibility(View.GONE);
                ((ViewHolder) holder).tv_fan_money.setVisibility(View.GONE);
                ((ViewHolder) holder).tv_order_details.setVisibility(View.GONE);
                // Only pay_status 1 counts as paid; every other value, including 0, shows the pay
                // button.
                if (entity.pay_status == 1) {//中标已经支付
                    ((ViewHolder) holder).tv_buy.setText(AppManager.getString(R.string.auction_order_details));
                } else {
                    ((ViewHolder) holder).tv_buy.setText(AppManager.getString(R.string.auction_to_pay));
                }
            } else if (STATUS_NOSHOW.equalsIgnoreCase(entity.status)) {
                // Same savings rule as WINNER. tv_status gets its text but stays hidden, while
                // tv_order_details becomes the visible logistics button.
                if (!TextUtils.isEmpty(entity.savemoney)) {
                    ((ViewHolder) holder).tv_rate.setText(entity.savemoney);
                    ((ViewHolder) holder).tv_rate.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tv_save.setVisibility(View.VISIBLE);
                }
                ((ViewHolder) holder).tv_order_details.setText(AppManager.getString(R.string.auction_logistics_details));
                ((ViewHolder) holder).tv_buy.setText(AppManager.getString(R.string.auction_confirm_receipt));
                ((ViewHolder) holder).tv_status.setText(AppManager.getString(R.string.auction_auction_pay));
                ((ViewHolder) holder).tv_order_details.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_status.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).tv_order_details.setOnClickListener(new View.OnClickListener() {
                // Sets type 1 for WINNER and 4 for NOSHOW. For any other status, type keeps
                // whatever value an earlier click stored on the same entity.
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        if (STATUS_WINNER.equalsIgnoreCase(entity.status)) {
                            entity.type = 1;
                        } else if (STATUS_NOSHOW.equalsIgnoreCase(entity.status)) {
                            entity.type = 4;
                        }
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });

            ((ViewHolder) holder).tv_buy.setOnClickListener(new View.OnClickListener() {
                // WINNER and NOTWINNER give 1 when their own paid flag is 1 and 2 otherwise. ING
                // gives 3 and NOSHOW gives 5. These are the same conditions that chose the button
                // label during binding, so the code agrees with what the user saw.
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        if (STATUS_WINNER.equalsIgnoreCase(entity.status)) {
                            if (entity.pay_status == 1) {
                                entity.type = 1;
                                // On the paid path, url_order_detail is overwritten with
                                // url_cjg_order_detail when that value is non-empty. The change
                                // stays on the shared entity for later clicks.
                                String url = entity.url_cjg_order_detail;
                                if (!TextUtils.isEmpty(url)) {
                                    entity.url_order_detail = url;
                                }
                            } else {
                                entity.type = 2;
                            }

                        } else if (STATUS_NOTWINNER.equalsIgnoreCase(entity.status)) {
                            if (entity.pay_cjg_status == 1) {
                                entity.type = 1;
                                String url = entity.url_cjg_order_detail;
                                if (!TextUtils.isEmpty(url)) {
                                    entity.url_order_detail = url;
                                }
                            } else {
                                entity.type = 2;
                            }
                        } else if (STATUS_ING.equalsIgnoreCase(entity.status)) {
                            entity.type = 3;
                        } else if (STATUS_NOSHOW.equalsIgnoreCase(entity.status)) {
                            entity.type = 5;
                        }
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });

            ((ViewHolder) holder).rl_container.setOnClickListener(new View.OnClickListener() {
                // A tap anywhere on the row always sends type 3, the same code the ING action
                // button sends.
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        entity.type = 3;
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_auction_container)
        RelativeLayout rl_container;

        @BindView(R.id.iv_auction_image)
        ImageView iv_image;
        @BindView(R.id.iv_auction_concluded)
        ImageView iv_concluded;

        @BindView(R.id.tv_auction_time)
        TextView tv_time;
        @BindView(R.id.tv_auction_status)
        TextView tv_status;
        @BindView(R.id.tv_auction_market)
        TextView tv_market;
        @BindView(R.id.tv_auction_price)
        TextView tv_price;
        @BindView(R.id.tv_auction_person)
        TextView tv_person;
        @BindView(R.id.tv_auction_rate)
        TextView tv_rate;
        @BindView(R.id.tv_auction_save)
        TextView tv_save;
        @BindView(R.id.tv_auction_order_details)
        TextView tv_order_details;
        @BindView(R.id.tv_auction_buy)
        TextView tv_buy;
        @BindView(R.id.tv_auction_fan_money)
        TextView tv_fan_money;

        ViewHolder(View itemView) {
            super(itemView);

            // onBindRealViewHolder reads every field without a null check, so this call must have
            // set them all before the first bind.
            KnifeKits.bind(this, itemView);
        }
    }


}
