/*
 * Builds one row view per offer record and reuses recycled row views through a holder kept in the
 * view tag. The record at index 0 gets the details_record_lead status and the theme color. Every
 * other row gets details_record_out and black, and each row shows nickname, clientipaddress and an
 * app_unit_rmb-prefixed amount.
 */
package com.main.app.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.app.R;
import com.main.app.model.entity.AuctionDetailsEntity;
import com.module.app.AppManager;
import com.module.app.base.BaseListAdapter;
import com.module.app.kit.KnifeKits;

import java.util.ArrayList;

/**
 * 拍卖详情出价记录adapter
 */

public class DetailsRecordAdapter extends BaseListAdapter<AuctionDetailsEntity.OfferRecordEntity> {

    public DetailsRecordAdapter(Context context, ArrayList<AuctionDetailsEntity.OfferRecordEntity> datas) {
        super(context, datas);
    }

    @Override
    protected View getRealView(int position, View view, ViewGroup parent) {
        ViewHolder vh = null;

        // A row is inflated when none is recycled or the recycled one carries no holder tag.
        // Otherwise its stored holder is reused, so the inflate and lookups happen once per row
        // view.
        if (view == null || view.getTag() == null) {
            view = getLayoutInflater().inflate(R.layout.listview_record_item, parent, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        AuctionDetailsEntity.OfferRecordEntity entity = mDatas.get(position);

        // Both branches set the selected state, the status text and all four colors, because a
        // recycled view may still carry the other branch's styling. Only index 0 gets the first
        // style, so the list order decides which record gets it.
        if (position == 0) {
            vh.iv_phone.setSelected(true);
            vh.tv_status.setText(AppManager.getString(R.string.details_record_lead));
            vh.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
            vh.tv_nickname.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
            vh.tv_address.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
            vh.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
        } else {
            vh.iv_phone.setSelected(false);
            vh.tv_status.setText(AppManager.getString(R.string.details_record_out));
            vh.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            vh.tv_nickname.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            vh.tv_address.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            vh.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        vh.tv_nickname.setText(entity.nickname);
        vh.tv_address.setText(entity.clientipaddress);
        // Shows the app_unit_rmb string followed by money, with no separator added between them.
        vh.tv_price.setText(TextUtils.concat(AppManager.getString(R.string.app_unit_rmb), entity.money));

        return view;
    }

    /**
     * Plain holder object, not a RecyclerView holder; it lives only as the row's view tag.
     */
    static class ViewHolder {
        @BindView(R.id.iv_record_phone)
        ImageView iv_phone;
        @BindView(R.id.tv_record_nickname)
        TextView tv_nickname;
        @BindView(R.id.tv_record_status)
        TextView tv_status;
        @BindView(R.id.tv_record_address)
        TextView tv_address;
        @BindView(R.id.tv_record_price)
        TextView tv_price;

        ViewHolder(View view) {
            KnifeKits.bind(this, view);
        }
    }
}
