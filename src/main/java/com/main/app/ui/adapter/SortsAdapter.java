/*
 * Fills a list view with SortsEntity rows, one per position. getRealView reuses a row whose tag
 * already holds a ViewHolder; otherwise it inflates a new row and keeps that row's holder in the
 * tag. It then writes the entry's title and copies the entry's isSelected flag onto both text
 * views.
 */
package com.main.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.main.app.R;
import com.main.app.model.entity.SortsEntity;
import com.module.app.base.BaseListAdapter;
import com.module.app.kit.KnifeKits;

import java.util.ArrayList;

public class SortsAdapter extends BaseListAdapter<SortsEntity> {

    public SortsAdapter(Context context, ArrayList<SortsEntity> datas) {
        super(context, datas);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A passed view with no tag is replaced by a freshly inflated one, so the cast in the else
        // branch never meets a null tag.
        if (null == convertView || null == convertView.getTag()) {
            convertView = getLayoutInflater().inflate(R.layout.listview_sorts_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SortsEntity entity = mDatas.get(position);

        holder.tv_type.setText(entity.title);

        holder.tv_type.setSelected(entity.isSelected);
        holder.tv_line.setSelected(entity.isSelected);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_sorts_type)
        TextView tv_type;
        @BindView(R.id.tv_sorts_line)
        TextView tv_line;

        ViewHolder(View view) {
            KnifeKits.bind(this, view);
        }
    }
}
