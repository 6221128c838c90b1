/*
 * Base for list adapters over a caller-owned ArrayList. Counting, item lookup and ids are shared
 * here, and subclasses build the rows in getRealView.
 */
package com.module.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * ListView 适配器基类。getView 交给子类的 getRealView，不设置 tag（子类自己的 holder 用 tag）。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected ArrayList<T> mDatas;
    protected Context mContext;
    private LayoutInflater mInflater;

    public BaseListAdapter(Context context, ArrayList<T> datas) {
        mContext = context;
        // The list is kept by reference, so a caller that changes it must call
        // notifyDataSetChanged for the list to show the change.
        mDatas = datas;
    }

    protected LayoutInflater getLayoutInflater() {
        if (null == mInflater) {
            mInflater = LayoutInflater.from(mContext);
        }
        return mInflater;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, but getItem still expects a non-null list and a valid
        // position.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when the item moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRealView(position, convertView, parent);
    }

    protected abstract View getRealView(int position, View convertView, ViewGroup parent);
}
