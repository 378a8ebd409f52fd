/*
 * Binds the views of StoreSettingActivity's layout to the activity's fields and sends their clicks
 * to the activity's handlers, and unbind undoes both. The constructor looks up each required view
 * under the source view and casts it to the field's type. For each clickable view it also keeps
 * the view in a private field and attaches a debouncing listener. unbind reads those private
 * fields to detach the listeners, clears every bound field on the target and drops the target. A
 * binding can therefore be unbound only once.
 */
package com.valvitor.dolphins.module.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;

public class StoreSettingActivity_ViewBinding<T extends StoreSettingActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; unbind checks for null here to detect a second
   * call.
   */
  protected T target;

  /**
   * The view fields below keep the eight clickable views so unbind can remove the listeners
   * attached in the constructor, even after the target's own fields are cleared.
   */
  private View view2131296802;

  private View view2131296825;

  private View view2131297035;

  private View view2131296685;

  private View view2131296826;

  private View view2131298189;

  private View view2131297040;

  private View view2131297039;

  /**
   * Must run on the UI thread with the inflated layout under source. A view that is missing, or is
   * of the wrong type, makes the lookup throw, and the description string names the field in the
   * error.
   */
  @UiThread
  public StoreSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
    // Clickable views are first found as a plain View so the same reference can be cast into the
    // field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ivAddAvatar, "field 'mIvAddAvatar' and method 'onViewClicked'");
    target.mIvAddAvatar = Utils.castView(view, R.id.ivAddAvatar, "field 'mIvAddAvatar'", SimpleDraweeView.class);
    view2131296802 = view;
    // The debouncing listener ignores further clicks until the main thread has run the re-enable
    // step it posts, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The avatar add and delete views and the QR code add and delete views all call
        // onViewClicked(View), which tells them apart by the clicked view.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelAvatar, "field 'mIvDelAvatar' and method 'onViewClicked'");
    target.mIvDelAvatar = Utils.castView(view, R.id.ivDelAvatar, "field 'mIvDelAvatar'", ImageView.class);
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'mTvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutSelectCity, "field 'mLayoutSelectCity' and method 'onViewClicked'");
    target.mLayoutSelectCity = Utils.castView(view, R.id.layoutSelectCity, "field 'mLayoutSelectCity'", FrameLayout.class);
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The city selector calls the no-argument onViewClicked overload, unlike the four views
        // that pass the clicked view.
        target.onViewClicked();
      }
    });
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'mEtAddress'", EditText.class);
    target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.etContacts, "field 'mEtContacts'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtExpressName = Utils.findRequiredViewAsType(source, R.id.etExpressName, "field 'mEtExpressName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.icAddQrCode, "field 'mIcAddQrCode' and method 'onViewClicked'");
    target.mIcAddQrCode = Utils.castView(view, R.id.icAddQrCode, "field 'mIcAddQrCode'", SimpleDraweeView.class);
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelQrCode, "field 'mIvDelQrCode' and method 'onViewClicked'");
    target.mIvDelQrCode = Utils.castView(view, R.id.ivDelQrCode, "field 'mIvDelQrCode'", ImageView.class);
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'mTvSubmit' and method 'onTvSubmitClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);
    view2131298189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Submit has its own handler, so changing the submit flow does not touch the shared
        // onViewClicked.
        target.onTvSubmitClicked();
      }
    });
    target.mTvShipType = Utils.findRequiredViewAsType(source, R.id.tvShipType, "field 'mTvShipType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutSelectShipType, "field 'mLayoutSelectShipType' and method 'onSelectShipType'");
    target.mLayoutSelectShipType = Utils.castView(view, R.id.layoutSelectShipType, "field 'mLayoutSelectShipType'", FrameLayout.class);
    view2131297040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The ship type row and the ship city row each call a dedicated handler rather than
        // onViewClicked.
        target.onSelectShipType();
      }
    });
    target.mTvShipTypeInfo = Utils.findRequiredViewAsType(source, R.id.tvShipTypeInfo, "field 'mTvShipTypeInfo'", TextView.class);
    target.mLayoutShipTypeTag = Utils.findRequiredViewAsType(source, R.id.layoutShipTypeTag, "field 'mLayoutShipTypeTag'", LinearLayout.class);
    target.mTvShipCity = Utils.findRequiredViewAsType(source, R.id.tvShipCity, "field 'mTvShipCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutSelectShipCity, "field 'mLayoutSelectShipCity' and method 'onSelectShipCity'");
    target.mLayoutSelectShipCity = Utils.castView(view, R.id.layoutSelectShipCity, "field 'mLayoutSelectShipCity'", FrameLayout.class);
    view2131297039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectShipCity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the activity's views be released, so the activity must not use
    // them after unbind.
    target.mEtName = null;
    target.mIvAddAvatar = null;
    target.mIvDelAvatar = null;
    target.mTvCity = null;
    target.mLayoutSelectCity = null;
    target.mEtAddress = null;
    target.mEtContacts = null;
    target.mEtPhone = null;
    target.mEtExpressName = null;
    target.mIcAddQrCode = null;
    target.mIvDelQrCode = null;
    target.mTvSubmit = null;
    target.mTvShipType = null;
    target.mLayoutSelectShipType = null;
    target.mTvShipTypeInfo = null;
    target.mLayoutShipTypeTag = null;
    target.mTvShipCity = null;
    target.mLayoutSelectShipCity = null;

    // Each listener holds the target, so it is removed through the kept reference; left attached,
    // it would keep the activity reachable from its views.
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131298189.setOnClickListener(null);
    view2131298189 = null;
    view2131297040.setOnClickListener(null);
    view2131297040 = null;
    view2131297039.setOnClickListener(null);
    view2131297039 = null;

    // Clearing target marks this binding as spent for the null check at the top.
    this.target = null;
  }
}
