/*
 * Connects the five views that AddDiaryActivity marks with BindView to the views with the same ids
 * under the given root, and clears those fields again in unbind. Each lookup fails at once if a
 * view with that id is absent or has a different type.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.valvitor.dolphins.R;

public class AddDiaryActivity_ViewBinding<T extends AddDiaryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddDiaryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'mTvDay'", TextView.class);
    target.mTvSelectDate = Utils.findRequiredViewAsType(source, R.id.tvSelectDate, "field 'mTvSelectDate'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
    target.mLayoutAddPhoto = Utils.findRequiredViewAsType(source, R.id.layoutAddPhoto, "field 'mLayoutAddPhoto'", BGASortableNinePhotoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the fields were cleared, throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDay = null;
    target.mTvSelectDate = null;
    target.mEtContent = null;
    target.mTvCount = null;
    target.mLayoutAddPhoto = null;

    // Dropping the target reference is what makes a later unbind call fail the check above.
    this.target = null;
  }
}
