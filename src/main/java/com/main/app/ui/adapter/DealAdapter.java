/*
 * Shows auction deal records, one row per AuctionDealEntity, using the same inflate-then-bind flow
 * as AuctionMineAdapter but with no status handling. Every row shows time, image, winner, market
 * price, a coloured deal price and savings. Both the row and its tv_auction button pass the same
 * entity to mOnItemClickListener unchanged.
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
import com.main.app.model.entity.AuctionDealEntity;
import com.module.app.AppManager;
import com.module.app.base.BaseRecyclerViewAdapter;
import com.module.app.imageloader.ILFactory;
import com.module.app.imageloader.ILoader;
import com.module.app.kit.KnifeKits;

import java.util.ArrayList;

public class DealAdapter extends BaseRecyclerViewAdapter<AuctionDealEntity> {

    /**
     * Fixed label prefixes for market price, deal price and deal person, joined in front of the
     * values. Unlike the amounts' unit, they are not read from string resources.
     */
    private static final String KEY_DEAL_MARKET = "市场价:";
    private static final String KEY_DEAL_PRICE = "成交价:";
    private static final String KEY_DEAL_PERSON = "成交人:";
    /**
     * Same drawable for both arguments; unlike AuctionMineAdapter, no scale type is set.
     */
    private ILoader.Options mOptions;

    public DealAdapter(Context context, ArrayList<AuctionDealEntity> datas) {
        super(context, datas);
        mOptions = new ILoader.Options(R.drawable.ic_default_image_square,
                R.drawable.ic_default_image_square);
    }

    @Override
    protected boolean hasFooterView() {
        // No footer row is requested from the base adapter.
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = getLayoutInflater().inflate(R.layout.listview_deal_item, viewGroup, false);
        return new DealAdapter.ViewHolder(view);
    }

    @Override
    protected void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows with any other holder type are left untouched.
        if (holder instanceof DealAdapter.ViewHolder) {

            final AuctionDealEntity entity = mDatas.get(position);

            ((ViewHolder) holder).tv_time.setText(entity.etime);
            ILFactory.getLoader().loadNet(((ViewHolder) holder).iv_image,
                    entity.photos, mOptions);
            ((ViewHolder) holder).tv_man.setText(TextUtils.concat(KEY_DEAL_PERSON, entity.win_nickname));
            ((ViewHolder) holder).tv_market.setText(TextUtils.concat(KEY_DEAL_MARKET, AppManager.getString(R.string.app_unit_rmb), entity.money));

           // The span covers the first price.length()+1 characters, i.e. the unit text plus the
           // price when the unit is one character. For price "99" it spans indices 0 to 3, end
           // exclusive. TextUtils.concat keeps the span when KEY_DEAL_PRICE is prepended and
           // shifts it past the label.
           SpannableString span = new SpannableString(TextUtils.concat(AppManager.getString(R.string.app_unit_rmb), entity.price));
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)), 0,
                    entity.price.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ViewHolder) holder).tv_price.setText(TextUtils.concat(KEY_DEAL_PRICE, span));

            ((ViewHolder) holder).tv_rate.setText(entity.savemoney);

            ((ViewHolder) holder).tv_auction.setOnClickListener(new View.OnClickListener() {
                // Button and row clicks report the same entity with no action code, so the
                // listener cannot tell them apart.
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });

            ((ViewHolder) holder).rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });

        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_deal_container)
        RelativeLayout rl_container;

        @BindView(R.id.tv_deal_time)
        TextView tv_time;
        @BindView(R.id.iv_deal_image)
        ImageView iv_image;
        @BindView(R.id.tv_deal_man)
        TextView tv_man;
        @BindView(R.id.tv_deal_market)
        TextView tv_market;
        @BindView(R.id.tv_deal_price)
        TextView tv_price;
        @BindView(R.id.tv_deal_rate)
        TextView tv_rate;
        @BindView(R.id.tv_deal_auction)
        TextView tv_auction;

        ViewHolder(View itemView) {
            super(itemView);

            // onBindRealViewHolder reads every field without a null check, so this call must have
            // set them all before the first bind.
            KnifeKits.bind(this, itemView);
        }
    }

}
