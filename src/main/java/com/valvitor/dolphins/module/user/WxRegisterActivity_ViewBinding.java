/*
 * Binds the layout views of WxRegisterActivity to its fields and wires the captcha and submit
 * clicks to its handler methods. The constructor looks up each required view by id and casts it
 * where a field needs a specific type. It keeps the two clickable views so that unbind can detach
 * their listeners and clear every bound field.
 */
package com.valvitor.dolphins.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.component.CaptchaBtn;

public class WxRegisterActivity_ViewBinding<T extends WxRegisterActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Captcha button view, kept only so unbind can remove the click listener set on it.
   */
  private View view2131296405;

  /**
   * Submit view, kept for the same reason; it has no field in the activity, only a click handler.
   */
  private View view2131298189;

  @UiThread
  public WxRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mNewPhoneEt = Utils.findRequiredViewAsType(source, R.id.newPhoneEt, "field 'mNewPhoneEt'", EditText.class);
    target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.captchaEt, "field 'mCaptchaEt'", EditText.class);
    // The captcha button is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.captchaBtn, "field 'mCaptchaBtn' and method 'onMTvGetMsgClicked'");
    target.mCaptchaBtn = Utils.castView(view, R.id.captchaBtn, "field 'mCaptchaBtn'", CaptchaBtn.class);
    view2131296405 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvGetMsgClicked();
      }
    });
    target.mEtInvitationCode = Utils.findRequiredViewAsType(source, R.id.etInvitationCode, "field 'mEtInvitationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onViewClicked'");
    view2131298189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mNewPhoneEt = null;
    target.mCaptchaEt = null;
    target.mCaptchaBtn = null;
    target.mEtInvitationCode = null;

    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131298189.setOnClickListener(null);
    view2131298189 = null;

    this.target = null;
  }
}
