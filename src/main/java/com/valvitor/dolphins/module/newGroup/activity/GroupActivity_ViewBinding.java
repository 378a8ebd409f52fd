/*
 * Hooks the search view of GroupActivity to its search method through a debouncing click listener,
 * on top of the base tab bindings. unbind removes that listener again.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseTopTabActivity_ViewBinding;

public class GroupActivity_ViewBinding<T extends GroupActivity> extends BaseTopTabActivity_ViewBinding<T> {
  private View view2131298134;

  @UiThread
  public GroupActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws if the layout has no tvSearch, so the layout GroupActivity uses must
    // contain it.
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'search'");
    view2131298134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    // Clears the listener so the view no longer reaches the activity after unbind.
    view2131298134.setOnClickListener(null);
    view2131298134 = null;
  }
}
