package com.valvitor.dolphins.module.likebuy.activity;

import android.support.annotation.UiThread;
import android.view.View;

import com.valvitor.dolphins.shared.basic.BaseListActivity_ViewBinding;

/**
 * LikeBuyDetailActivity declares no bound view of its own: the list views come from the base list
 * bindings, and the header's views are bound by LikeBuyDetailActivity$ViewHolder_ViewBinding.
 */
public class LikeBuyDetailActivity_ViewBinding<T extends LikeBuyDetailActivity> extends BaseListActivity_ViewBinding<T> {
  @UiThread
  public LikeBuyDetailActivity_ViewBinding(T target, View source) {
    super(target, source);
  }
}
