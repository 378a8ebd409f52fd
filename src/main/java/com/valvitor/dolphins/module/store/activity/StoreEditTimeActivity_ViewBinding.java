/*
 * Binds StoreEditTimeActivity to its layout. It looks up the tag and time labels, the save and
 * select-all views, both time layouts and the seven day checkboxes in the source view, then
 * assigns them to the activity's fields and attaches debouncing click listeners. unbind clears the
 * fields and listeners, then target, so a second unbind throws.
 */
package com.valvitor.dolphins.module.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class StoreEditTimeActivity_ViewBinding<T extends StoreEditTimeActivity> implements Unbinder {
  protected T target;

  /**
   * Only views with click listeners are kept in fields, so unbind can detach their listeners.
   * mTvTag and the checkboxes need no such field.
   */
  private View tvSaveView;

  private View tvSelectAllView;

  private View layoutSelectStartTimeView;

  private View layoutSelectEndTimeView;

  /**
   * Each findRequired lookup throws if its id is absent from source or the view has the wrong
   * type, so an incomplete layout fails at bind time.
   */
  @UiThread
  public StoreEditTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'mTvTag'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'mTvEndTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tvSave, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    // Save calls the no-argument onViewClicked. The two time layouts call onViewClicked(View),
    // which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelectAll, "field 'mTvSelectAll' and method 'onSelectAll'");
    target.mTvSelectAll = Utils.castView(view, R.id.tvSelectAll, "field 'mTvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSelectStartTime, "field 'mLayoutSelectStartTime' and method 'onViewClicked'");
    target.mLayoutSelectStartTime = Utils.castView(view, R.id.layoutSelectStartTime, "field 'mLayoutSelectStartTime'", LinearLayout.class);
    layoutSelectStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked layout, so its id decides that the start-time dialog opens.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSelectEndTime, "field 'mLayoutSelectEndTime' and method 'onViewClicked'");
    target.mLayoutSelectEndTime = Utils.castView(view, R.id.layoutSelectEndTime, "field 'mLayoutSelectEndTime'", LinearLayout.class);
    layoutSelectEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 carries the end-time layout's id, which selects the end-time dialog.
        target.onViewClicked(p0);
      }
    });
    // Entries follow the @BindViews id order and start with cbWeek7, which makes cbWeek7 index 0
    // in the saved day string. Reordering them changes which day each stored index stands for.
    target.mCbWeek = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.cbWeek7, "field 'mCbWeek'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cbWeek1, "field 'mCbWeek'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cbWeek2, "field 'mCbWeek'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cbWeek3, "field 'mCbWeek'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cbWeek4, "field 'mCbWeek'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cbWeek5, "field 'mCbWeek'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cbWeek6, "field 'mCbWeek'", CheckBox.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTag = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvSave = null;
    target.mTvSelectAll = null;
    target.mLayoutSelectStartTime = null;
    target.mLayoutSelectEndTime = null;
    target.mCbWeek = null;

    // Detaching each listener drops its captured reference to target.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    layoutSelectStartTimeView.setOnClickListener(null);
    layoutSelectStartTimeView = null;
    layoutSelectEndTimeView.setOnClickListener(null);
    layoutSelectEndTimeView = null;

    this.target = null;
  }
}
