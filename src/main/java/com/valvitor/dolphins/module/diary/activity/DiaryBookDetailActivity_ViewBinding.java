/*
 * Links DiaryBookDetailActivity's product bar and write button fields to their views and sends
 * their clicks to the activity, adding to what the parent binding sets up. The constructor finds
 * each required view by id, casts it and assigns the field. The two clickable views are also kept
 * in fields so unbind can remove their listeners. unbind runs the parent's clearing, nulls each
 * field on the activity, then detaches both click listeners.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseListTActivity_ViewBinding;

public class DiaryBookDetailActivity_ViewBinding<T extends DiaryBookDetailActivity> extends BaseListTActivity_ViewBinding<T> {
  /**
   * Keeps the write button so its click listener can be removed in unbind.
   */
  private View view2131298241;

  /**
   * Keeps the product bar so its click listener can be removed in unbind.
   */
  private View view2131297073;

  @UiThread
  public DiaryBookDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.tvWrite, "field 'mTvWrite' and method 'toWriteDiary'");
    target.mTvWrite = Utils.castView(view, R.id.tvWrite, "field 'mTvWrite'", TextView.class);
    view2131298241 = view;
    // A tap on the write button calls toWriteDiary through a DebouncingOnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWriteDiary();
      }
    });
    target.mIvSkuThumb = Utils.findRequiredViewAsType(source, R.id.ivSkuThumb, "field 'mIvSkuThumb'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvSkuName = Utils.findRequiredViewAsType(source, R.id.tvSkuName, "field 'mTvSkuName'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutTopSku, "field 'mLayoutTopSku' and method 'gotoProduct'");
    target.mLayoutTopSku = Utils.castView(view, R.id.layoutTopSku, "field 'mLayoutTopSku'", RelativeLayout.class);
    view2131297073 = view;
    // A tap on the product bar calls gotoProduct through the same kind of debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoProduct();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local first, so the fields can still be cleared after super.unbind
    // runs.
    T target = this.target;
    super.unbind();

    target.mTvWrite = null;
    target.mIvSkuThumb = null;
    target.mTvTitle = null;
    target.mTvSkuName = null;
    target.mTvMoney = null;
    target.mLayoutTopSku = null;

    // Detaching the listeners drops their references to the activity. The view fields are then
    // nulled.
    view2131298241.setOnClickListener(null);
    view2131298241 = null;
    view2131297073.setOnClickListener(null);
    view2131297073 = null;
  }
}
