/*
 * List adapter for the image grid of a posted order: each string in the data list is either an
 * image URL loaded into a square cell, or the "add" marker shown as an add tile without a clear
 * button. Tapping a cell's clear button removes that entry from the list and posts its index on
 * the bus as a PhotoDeleteEvent.
 */
package com.main.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.main.app.R;
import com.main.app.bus.PhotoDeleteEvent;
import com.module.app.base.BaseListAdapter;
import com.module.app.event.BusProvider;
import com.module.app.imageloader.ILFactory;
import com.module.app.imageloader.ILoader;
import com.module.app.kit.KnifeKits;
import com.module.app.kit.ScreenKits;

import java.util.ArrayList;

/**
 * 晒单图片
 */
public class SunImagesAdapter extends BaseListAdapter<String> {

    /**
     * Sentinel data value that marks the add tile instead of an image URL.
     */
    public static final String KEY_IMAGES_ADD = "add";
    /**
     * Shared by every cell; the constructor switches it to center crop.
     */
    private ILoader.Options mOptions = new ILoader.Options(R.drawable.ic_default_image_square, R.drawable.ic_default_image_square);

    public SunImagesAdapter(Context context, ArrayList<String> datas) {
        super(context, datas);
        mOptions.scaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views without a tag were not made here, so a fresh item is inflated and its holder
        // stored as the tag.
        if (null == convertView || null == convertView.getTag()) {
            convertView = getLayoutInflater().inflate(R.layout.listview_images_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 修正图片宽高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_src.getLayoutParams();
        // Four equal cells after 50dp of spacing, in whole pixels: a 1080px screen at density 3
        // gives (1080 - 150) / 4 = 232.
        int w = (ScreenKits.getScreenWidth() - ScreenKits.dip2px(50.0F)) / 4;
        layoutParams.width = w;
        layoutParams.height = w;
        String values = mDatas.get(position);
        if (KEY_IMAGES_ADD.equals(values)) {
            ILFactory.getLoader().loadResource(holder.iv_src, R.drawable.ic_sun_add, mOptions);
            holder.iv_clear.setVisibility(View.GONE);
        } else {
            ILFactory.getLoader().loadNet(holder.iv_src, mDatas.get(position), mOptions);
            holder.iv_clear.setVisibility(View.VISIBLE);
            holder.iv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatas.remove(position);
                    BusProvider.getBus().post(new PhotoDeleteEvent(position));
                }
            });
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_images_src)
        ImageView iv_src;
        @BindView(R.id.iv_images_clear)
        ImageView iv_clear;

        ViewHolder(View view) {
            KnifeKits.bind(this, view);
        }
    }
}
