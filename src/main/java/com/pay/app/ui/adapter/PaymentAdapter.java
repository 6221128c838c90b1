/*
 * Adapter for a list of payment methods that remembers which row is chosen. getRealView builds or
 * reuses a row, loads its icon from a resource or a URL, and shows its title, text and selected
 * state. selectedPayment records the chosen position and sets the isSelected flag on every entity.
 * getSelected then returns that entity, or an empty one when nothing is chosen.
 */
package com.pay.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.module.app.base.BaseListAdapter;
import com.module.app.imageloader.ILFactory;
import com.module.app.imageloader.ILoader;
import com.module.app.kit.KnifeKits;
import com.pay.app.R;
import com.pay.app.model.entity.PaymentEntity;

import java.util.ArrayList;

public class PaymentAdapter extends BaseListAdapter<PaymentEntity> {

    /**
     * The same square placeholder drawable is passed for both image states, and the constructor
     * sets its scale type to FIT_CENTER.
     */
    private ILoader.Options mOptions = new ILoader.Options(R.drawable.ic_default_image_square, R.drawable.ic_default_image_square);

    /**
     * -1 means no payment method is chosen yet.
     */
    private int mSelected = -1;

    public PaymentAdapter(Context context, ArrayList<PaymentEntity> datas) {
        super(context, datas);

        mOptions.scaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public PaymentEntity getSelected() {
        // With no selection this returns a fresh empty PaymentEntity rather than null, so callers
        // must check its fields, not null.
        return mSelected < 0 ? new PaymentEntity() : getItem(mSelected);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view with no tag is inflated again rather than reused, because the holder is read back
        // from the tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater().inflate(R.layout.listview_pay_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PaymentEntity data = mDatas.get(position);

        // Only the exact string "1" picks the bundled resource resId; any other value, including
        // null, loads is_other_icon_url over the network.
        if (TextUtils.equals("1", data.is_authority_icon)) {
            ILFactory.getLoader().loadResource(holder.iv_image, data.resId, mOptions);
        } else {
            ILFactory.getLoader().loadNet(holder.iv_image, data.is_other_icon_url, mOptions);
        }
        holder.tv_title.setText(data.title);
        holder.tv_content.setText(data.content);
        // The selected state drives the row's check image, so it must be set on every bind or a
        // reused row would keep an old state.
        holder.iv_selected.setSelected(data.isSelected);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_pay_image)
        ImageView iv_image;
        @BindView(R.id.tv_pay_title)
        TextView tv_title;
        @BindView(R.id.tv_pay_content)
        TextView tv_content;
        @BindView(R.id.iv_pay_selected)
        ImageView iv_selected;

        ViewHolder(View view) {
            KnifeKits.bind(this, view);
        }
    }

    /** 选中指定位置的付款方式 */
    public void selectedPayment(int position) {
        // The stored value is not range checked; passing -1 clears the selection, since no index
        // matches and getSelected returns an empty entity.
        mSelected = position;

        // Each entity is rewritten, so at most one is flagged; for example, position 2 of 4 sets
        // true only on index 2. The flags appear once rows are drawn again through getRealView.
        for (int i = 0; i < getCount(); i++) {
            PaymentEntity entity = getItem(i);
            entity.isSelected = position == i;
        }
    }
}
