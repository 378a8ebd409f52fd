/*
 * Connects MemberDetailActivity's annotated fields and its back-button handler to the views of an
 * inflated layout. The constructor looks up each id in source, casts the view to the field's type
 * and stores it on target, then wires ivBack's click to onViewClicked. unbind undoes all of this.
 * Construct once and unbind once, since a second unbind throws.
 */
package com.valvitor.dolphins.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.component.RinglikeProgressView;

public class MemberDetailActivity_ViewBinding<T extends MemberDetailActivity> implements Unbinder {
  /**
   * Becomes null after unbind; that null state is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Kept apart from target's fields so unbind can still remove the click listener after those
   * fields are cleared.
   */
  private View ivBackView;

  @UiThread
  public MemberDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view has another type, so a layout change shows up at bind time rather than as a later null.
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'mTvLevel'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mLayoutCurrent = Utils.findRequiredViewAsType(source, R.id.layoutCurrent, "field 'mLayoutCurrent'", RelativeLayout.class);
    target.mLayoutUpdate = Utils.findRequiredViewAsType(source, R.id.layoutUpdate, "field 'mLayoutUpdate'", LinearLayout.class);
    target.mLayoutPartner = Utils.findRequiredViewAsType(source, R.id.layoutPartner, "field 'mLayoutPartner'", LinearLayout.class);
    target.mLayoutCompany = Utils.findRequiredViewAsType(source, R.id.layoutCompany, "field 'mLayoutCompany'", LinearLayout.class);
    target.mTvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tvUpdateTitle, "field 'mTvUpdateTitle'", TextView.class);
    target.mTvUpdateTitle1 = Utils.findRequiredViewAsType(source, R.id.tvUpdateTitle1, "field 'mTvUpdateTitle1'", TextView.class);
    target.mPvUpdate1 = Utils.findRequiredViewAsType(source, R.id.pvUpdate1, "field 'mPvUpdate1'", RinglikeProgressView.class);
    target.mTvUpdate1 = Utils.findRequiredViewAsType(source, R.id.tvUpdate1, "field 'mTvUpdate1'", TextView.class);
    target.mTvUpdateTitle2 = Utils.findRequiredViewAsType(source, R.id.tvUpdateTitle2, "field 'mTvUpdateTitle2'", TextView.class);
    target.mPvUpdate2 = Utils.findRequiredViewAsType(source, R.id.pvUpdate2, "field 'mPvUpdate2'", RinglikeProgressView.class);
    target.mTvUpdate2 = Utils.findRequiredViewAsType(source, R.id.tvUpdate2, "field 'mTvUpdate2'", TextView.class);
    target.mTvUpdateShare = Utils.findRequiredViewAsType(source, R.id.tvUpdateShare, "field 'mTvUpdateShare'", TextView.class);
    target.mTvUpdateMonth = Utils.findRequiredViewAsType(source, R.id.tvUpdateMonth, "field 'mTvUpdateMonth'", TextView.class);
    target.mTvUpdateQuarter = Utils.findRequiredViewAsType(source, R.id.tvUpdateQuarter, "field 'mTvUpdateQuarter'", TextView.class);
    target.mTvUpdatePartner = Utils.findRequiredViewAsType(source, R.id.tvUpdatePartner, "field 'mTvUpdatePartner'", TextView.class);
    // ivBack is looked up untyped first because one view serves both the mIvBack field and the
    // click handler; the description string names both for the error message.
    View view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is a final parameter captured by the listener, so the click still reaches the
        // activity through it.
        target.onViewClicked();
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvMemberBonusShare = Utils.findRequiredViewAsType(source, R.id.tvMemberBonusShare, "field 'mTvMemberBonusShare'", TextView.class);
    target.mTvMemberBonusMonth = Utils.findRequiredViewAsType(source, R.id.tvMemberBonusMonth, "field 'mTvMemberBonusMonth'", TextView.class);
    target.mTvMemberBonusQuarter = Utils.findRequiredViewAsType(source, R.id.tvMemberBonusQuarter, "field 'mTvMemberBonusQuarter'", TextView.class);
    target.mTvMemberBonusPartner = Utils.findRequiredViewAsType(source, R.id.tvMemberBonusPartner, "field 'mTvMemberBonusPartner'", TextView.class);
    target.mLayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layoutUserInfo, "field 'mLayoutUserInfo'", RelativeLayout.class);
    target.mLayoutUpdate2 = Utils.findRequiredViewAsType(source, R.id.layoutUpdate2, "field 'mLayoutUpdate2'", LinearLayout.class);
    target.mLayoutUpdate1 = Utils.findRequiredViewAsType(source, R.id.layoutUpdate1, "field 'mLayoutUpdate1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is cleared, so any code that reads one after unbind gets null.
    target.mTvLevel = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvDate = null;
    target.mLayoutCurrent = null;
    target.mLayoutUpdate = null;
    target.mLayoutPartner = null;
    target.mLayoutCompany = null;
    target.mTvUpdateTitle = null;
    target.mTvUpdateTitle1 = null;
    target.mPvUpdate1 = null;
    target.mTvUpdate1 = null;
    target.mTvUpdateTitle2 = null;
    target.mPvUpdate2 = null;
    target.mTvUpdate2 = null;
    target.mTvUpdateShare = null;
    target.mTvUpdateMonth = null;
    target.mTvUpdateQuarter = null;
    target.mTvUpdatePartner = null;
    target.mIvBack = null;
    target.mIvAvatar = null;
    target.mTvMemberBonusShare = null;
    target.mTvMemberBonusMonth = null;
    target.mTvMemberBonusQuarter = null;
    target.mTvMemberBonusPartner = null;
    target.mLayoutUserInfo = null;
    target.mLayoutUpdate2 = null;
    target.mLayoutUpdate1 = null;

    // The listener holds a reference to target, so it is detached from the view as well.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
