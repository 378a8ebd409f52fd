package com.valvitor.dolphins.module.newGroup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器基类 for AdapterViews (grids, lists): one getLayoutRes() view per cell, its views
 * looked up through a LazyHolder kept on the cell, and onBindView called with the cell's item.
 * getCount may be overridden to show more cells than items (an "add" cell): past the end of the
 * list the item is null.
 */
public abstract class BasicAdapter<T> extends BaseAdapter {
    protected Context context;
    private ArrayList<T> mData;

    public BasicAdapter(Context context, ArrayList<T> data) {
        this.context = context;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    /**
     * The list itself, not a copy: changes show after notifyDataSetChanged.
     */
    public ArrayList<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LazyHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutRes(), parent, false);
            holder = new LazyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LazyHolder) convertView.getTag();
        }
        onBindView(holder, getItem(position), position);
        return convertView;
    }

    protected abstract void onBindView(LazyHolder holder, T item, int position);

    protected abstract int getLayoutRes();
}
