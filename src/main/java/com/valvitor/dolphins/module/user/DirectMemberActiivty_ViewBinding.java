/*
 * Connects DirectMemberActiivty's fields and click methods to the views in its layout, after the
 * base list bindings have run. Each required view is looked up by id and cast to the field's type.
 * Four clickable views get listeners that call the matching method on the target. unbind undoes
 * all of this: it nulls the fields and removes those listeners.
 */
package com.valvitor.dolphins.module.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseListTActivity_ViewBinding;

public class DirectMemberActiivty_ViewBinding<T extends DirectMemberActiivty> extends BaseListTActivity_ViewBinding<T> {
  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View cleanBtnView;

  private View tvFilterTypeView;

  private View ivTopHeaderBackView;

  private View cancelSearchView;

  @UiThread
  public DirectMemberActiivty_ViewBinding(final T target, View source) {
    // The base binding runs first, so the list views from the parent binding are set before this
    // class adds its own.
    super(target, source);

    View view;
    target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'mKeywordEt'", EditText.class);
    // A single lookup serves both the field and the click method, and the description names both
    // for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.cleanBtn, "field 'mCleanBtn' and method 'cleanKeyword'");
    target.mCleanBtn = Utils.castView(view, R.id.cleanBtn, "field 'mCleanBtn'", ImageView.class);
    cleanBtnView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls cleanKeyword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanKeyword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFilterType, "field 'mTvFilterType' and method 'selectType'");
    target.mTvFilterType = Utils.castView(view, R.id.tvFilterType, "field 'mTvFilterType'", TextView.class);
    tvFilterTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
    target.mTvFilterTotalCount = Utils.findRequiredViewAsType(source, R.id.tvFilterTotalCount, "field 'mTvFilterTotalCount'", TextView.class);
    target.mViewYinying = Utils.findRequiredView(source, R.id.viewYinying, "field 'mViewYinying'");
    // These two views get no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.iv_top_header_back, "method 'onBack'");
    ivTopHeaderBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelSearch, "method 'cancelSearch'");
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, so the fields below are cleared on the
    // same object whatever the base does with its own reference.
    T target = this.target;
    super.unbind();

    target.mKeywordEt = null;
    target.mCleanBtn = null;
    target.mTvFilterType = null;
    target.mTvFilterTotalCount = null;
    target.mViewYinying = null;

    cleanBtnView.setOnClickListener(null);
    cleanBtnView = null;
    tvFilterTypeView.setOnClickListener(null);
    tvFilterTypeView = null;
    ivTopHeaderBackView.setOnClickListener(null);
    ivTopHeaderBackView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
  }
}
