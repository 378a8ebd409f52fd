/*
 * Connects AddDiaryBookActivity's seven bound fields to the views with the same ids and sends
 * clicks on the product, date and store rows to its onViewSelectClicked. Each lookup fails at once
 * if the id is absent or the view has the wrong type. The three clickable rows are also kept here
 * so that unbind can remove their listeners before it clears the activity's fields.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.valvitor.dolphins.R;

public class AddDiaryBookActivity_ViewBinding<T extends AddDiaryBookActivity> implements Unbinder {
  protected T target;

  /**
   * These references belong to this binding, not the activity, so the listeners can still be
   * removed after the activity's fields are set to null.
   */
  private View selectProductView;
  private View selectDateView;
  private View selectStoreView;

  @UiThread
  public AddDiaryBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvSelectProduct = Utils.findRequiredViewAsType(source, R.id.tvSelectProduct, "field 'mTvSelectProduct'", TextView.class);
    View view;
    // findRequiredView and castView are used instead of a single typed lookup because the plain
    // view is also needed for the click listener.
    view = Utils.findRequiredView(source, R.id.layoutSelectProduct, "field 'mLayoutSelectProduct' and method 'onViewSelectClicked'");
    target.mLayoutSelectProduct = Utils.castView(view, R.id.layoutSelectProduct, "field 'mLayoutSelectProduct'", LinearLayout.class);
    selectProductView = view;
    // DebouncingOnClickListener drops clicks that come too quickly after one it has just handled,
    // so a double tap does not start two search screens or open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three rows call the same handler, which tells them apart by view id.
        target.onViewSelectClicked(clicked);
      }
    });
    target.mTvSelectDate = Utils.findRequiredViewAsType(source, R.id.tvSelectDate, "field 'mTvSelectDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutSelectDate, "field 'mLayoutSelectDate' and method 'onViewSelectClicked'");
    target.mLayoutSelectDate = Utils.castView(view, R.id.layoutSelectDate, "field 'mLayoutSelectDate'", LinearLayout.class);
    selectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewSelectClicked(clicked);
      }
    });
    target.mTvSelectStore = Utils.findRequiredViewAsType(source, R.id.tvSelectStore, "field 'mTvSelectStore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutSelectStore, "field 'mLayoutSelectStore' and method 'onViewSelectClicked'");
    target.mLayoutSelectStore = Utils.castView(view, R.id.layoutSelectStore, "field 'mLayoutSelectStore'", LinearLayout.class);
    selectStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewSelectClicked(clicked);
      }
    });
    target.mLayoutAddPhoto = Utils.findRequiredViewAsType(source, R.id.layoutAddPhoto, "field 'mLayoutAddPhoto'", BGASortableNinePhotoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the fields were cleared, throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSelectProduct = null;
    target.mLayoutSelectProduct = null;
    target.mTvSelectDate = null;
    target.mLayoutSelectDate = null;
    target.mTvSelectStore = null;
    target.mLayoutSelectStore = null;
    target.mLayoutAddPhoto = null;

    // Listeners are removed before the references are dropped, so the rows no longer call into the
    // activity after unbind.
    selectProductView.setOnClickListener(null);
    selectProductView = null;
    selectDateView.setOnClickListener(null);
    selectDateView = null;
    selectStoreView.setOnClickListener(null);
    selectStoreView = null;

    this.target = null;
  }
}
