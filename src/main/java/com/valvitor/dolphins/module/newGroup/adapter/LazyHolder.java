package com.valvitor.dolphins.module.newGroup.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * A cell's views for BasicAdapter, each looked up once by id and then kept.
 */
public class LazyHolder {
    private final View mItemView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public LazyHolder(View itemView) {
        mItemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V get(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mItemView.findViewById(id);
            mViews.put(id, view);
        }
        return (V) view;
    }
}
