/*
 * Binds the views of a register screen into RegisterActivity fields and attaches five click
 * handlers, then undoes both in unbind. The constructor looks up each required view by id in the
 * given root view. Views that are also fields are cast to the field's type. The five views that
 * receive a handler are also kept in private fields, so that unbind can detach their listeners.
 * unbind may run only once after construction; a second call throws.
 */
package com.valvitor.dolphins.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.component.CaptchaBtn;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * These five view fields exist only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View agreeIvView;

  private View captchaBtnView;

  private View userInfoLayoutView;

  private View registerBtnView;

  private View agreementNameTvView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes ButterKnife throw, with the quoted
    // description in the message, so every id here must be in the layout.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'mAvatarIv'", SimpleDraweeView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'mNicknameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
    // The agree view is both a field and a click source, so it is found once as a plain View and
    // then cast, and that one instance gets the listener.
    view = Utils.findRequiredView(source, R.id.agreeIv, "field 'mAgreeIv' and method 'changeAgreeStatus'");
    target.mAgreeIv = Utils.castView(view, R.id.agreeIv, "field 'mAgreeIv'", ImageView.class);
    agreeIvView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled on the main thread, so a double tap toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAgreeStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.captchaBtn, "field 'mCaptchaBtn' and method 'getCaptcha'");
    target.mCaptchaBtn = Utils.castView(view, R.id.captchaBtn, "field 'mCaptchaBtn'", CaptchaBtn.class);
    captchaBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCaptcha();
      }
    });
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'mPhoneEt'", EditText.class);
    target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.captchaEt, "field 'mCaptchaEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'mPasswordEt'", EditText.class);
    target.mConfirmedEt = Utils.findRequiredViewAsType(source, R.id.confirmedEt, "field 'mConfirmedEt'", EditText.class);
    // The user info layout has no field, only a click handler, so it is kept solely for unbinding.
    view = Utils.findRequiredView(source, R.id.userInfoLayout, "method 'showChangeUserInfoDialog'");
    userInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeUserInfoDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerBtn, "method 'onRegister'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreementNameTv, "method 'onViewClicked'");
    agreementNameTvView = view;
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
    // Reading and nulling target first makes a repeated unbind fail fast, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mNicknameTv = null;
    target.mPhoneTv = null;
    target.mAgreeIv = null;
    target.mCaptchaBtn = null;
    target.mPhoneEt = null;
    target.mCaptchaEt = null;
    target.mPasswordEt = null;
    target.mConfirmedEt = null;

    // The anonymous listeners capture target, so they are removed here; otherwise the views would
    // keep the activity reachable after unbind.
    agreeIvView.setOnClickListener(null);
    agreeIvView = null;
    captchaBtnView.setOnClickListener(null);
    captchaBtnView = null;
    userInfoLayoutView.setOnClickListener(null);
    userInfoLayoutView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    agreementNameTvView.setOnClickListener(null);
    agreementNameTvView = null;
  }
}
