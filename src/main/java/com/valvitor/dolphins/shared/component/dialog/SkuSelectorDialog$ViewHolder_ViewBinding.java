/*
 * Binds a SkuSelectorDialog.ViewHolder's title and tag container from an inflated row view and
 * clears them on unbind. Construction fails if either id is missing from the row, and unbind may
 * run only once.
 */
package com.valvitor.dolphins.shared.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.dolphins.R;

public class SkuSelectorDialog$ViewHolder_ViewBinding<T extends SkuSelectorDialog.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SkuSelectorDialog$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.tagContainer = Utils.findRequiredViewAsType(source, R.id.tagContainer, "field 'tagContainer'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.tagContainer = null;

    this.target = null;
  }
}
