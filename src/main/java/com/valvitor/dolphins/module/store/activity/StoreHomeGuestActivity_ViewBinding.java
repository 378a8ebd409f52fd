/*
 * Binds StoreHomeGuestActivity's annotated view fields and click methods through ButterKnife,
 * after the superclass has done its own binding. The constructor looks up each id in source,
 * checks the view's class, and assigns the view to the target field. Six clickable views also get
 * a DebouncingOnClickListener that forwards to the target's handler, and they are kept in fields
 * of this class. unbind nulls every target view field, then detaches and drops those six
 * listeners. It can therefore run only once per binding, because a second call would find the
 * fields already null.
 */
package com.valvitor.dolphins.module.store.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseListTActivity_ViewBinding;

public class StoreHomeGuestActivity_ViewBinding<T extends StoreHomeGuestActivity> extends BaseListTActivity_ViewBinding<T> {
  /**
   * The location row, kept so unbind can remove its listener, which calls onViewClicked.
   */
  private View view2131297058;

  /**
   * The phone row, whose listener also calls onViewClicked.
   */
  private View view2131297060;

  /**
   * The back button, whose listener calls onBack.
   */
  private View view2131296806;

  /**
   * The comment-count label, whose listener calls onViewClickedComment.
   */
  private View view2131298169;

  /**
   * The "all comments" link, whose listener also calls onViewClickedComment.
   */
  private View view2131297841;

  /**
   * The "all products" link, whose listener calls onViewClickedProduct.
   */
  private View view2131297842;

  @UiThread
  public StoreHomeGuestActivity_ViewBinding(final T target, View source) {
    // The superclass binds first, covering the views that the base list screen declares.
    super(target, source);

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is not in source or the view
    // has the wrong class. The quoted field name only appears in that message.
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'mLayoutHeader'", RelativeLayout.class);
    target.mIvStoreBg = Utils.findRequiredViewAsType(source, R.id.ivStoreBg, "field 'mIvStoreBg'", SimpleDraweeView.class);
    target.mTvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tvStoreTitle, "field 'mTvStoreTitle'", TextView.class);
    target.mTvStoreSales = Utils.findRequiredViewAsType(source, R.id.tvStoreSales, "field 'mTvStoreSales'", TextView.class);
    target.mTvStoreService = Utils.findRequiredViewAsType(source, R.id.tvStoreService, "field 'mTvStoreService'", TextView.class);
    target.mTvStoreIntro = Utils.findRequiredViewAsType(source, R.id.tvStoreIntro, "field 'mTvStoreIntro'", TextView.class);
    target.mIvStoreAvatar = Utils.findRequiredViewAsType(source, R.id.ivStoreAvatar, "field 'mIvStoreAvatar'", SimpleDraweeView.class);
    target.mTvStoreLocation = Utils.findRequiredViewAsType(source, R.id.tvStoreLocation, "field 'mTvStoreLocation'", TextView.class);
    // Clickable views are looked up with findRequiredView and then passed to castView. This way
    // the same View can be stored in the target field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.layoutStoreLocation, "field 'mLayoutStoreLocation' and method 'onViewClicked'");
    target.mLayoutStoreLocation = Utils.castView(view, R.id.layoutStoreLocation, "field 'mLayoutStoreLocation'", LinearLayout.class);
    view2131297058 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after a
    // handled click. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStoreTime = Utils.findRequiredViewAsType(source, R.id.tvStoreTime, "field 'mTvStoreTime'", TextView.class);
    target.mLayoutStoreTime = Utils.findRequiredViewAsType(source, R.id.layoutStoreTime, "field 'mLayoutStoreTime'", LinearLayout.class);
    target.mTvStorePhone = Utils.findRequiredViewAsType(source, R.id.tvStorePhone, "field 'mTvStorePhone'", TextView.class);
    target.mTvStoreDiaryTag = Utils.findRequiredViewAsType(source, R.id.tvStoreDiaryTag, "field 'mTvStoreDiaryTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutStorePhone, "field 'mLayoutStorePhone' and method 'onViewClicked'");
    target.mLayoutStorePhone = Utils.castView(view, R.id.layoutStorePhone, "field 'mLayoutStorePhone'", LinearLayout.class);
    view2131297060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onBack'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onBack receives the clicked view and finishes the activity.
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStoreCommentCount, "field 'mTvStoreCommentCount' and method 'onViewClickedComment'");
    target.mTvStoreCommentCount = Utils.castView(view, R.id.tvStoreCommentCount, "field 'mTvStoreCommentCount'", TextView.class);
    view2131298169 = view;
    // The count label and the "all comments" link both forward to onViewClickedComment, so either
    // one opens the same list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedComment(p0);
      }
    });
    target.mLayoutStoreCommentList = Utils.findRequiredViewAsType(source, R.id.layoutStoreCommentList, "field 'mLayoutStoreCommentList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAllStoreComment, "field 'mTvAllStoreComment' and method 'onViewClickedComment'");
    target.mTvAllStoreComment = Utils.castView(view, R.id.tvAllStoreComment, "field 'mTvAllStoreComment'", TextView.class);
    view2131297841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedComment(p0);
      }
    });
    target.mLayoutStoreComment = Utils.findRequiredViewAsType(source, R.id.layoutStoreComment, "field 'mLayoutStoreComment'", LinearLayout.class);
    target.mLayoutStoreProductList = Utils.findRequiredViewAsType(source, R.id.layoutStoreProductList, "field 'mLayoutStoreProductList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAllStoreProduct, "field 'mTvAllStoreProduct' and method 'onViewClickedProduct'");
    target.mTvAllStoreProduct = Utils.castView(view, R.id.tvAllStoreProduct, "field 'mTvAllStoreProduct'", TextView.class);
    view2131297842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The product handler takes no parameter, so the clicked view is not passed on.
        target.onViewClickedProduct();
      }
    });
    target.mLayoutStoreProduct = Utils.findRequiredViewAsType(source, R.id.layoutStoreProduct, "field 'mLayoutStoreProduct'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the clearing below uses it
    // regardless of what the superclass does with its own reference.
    T target = this.target;
    super.unbind();

    // Nulling these fields drops the activity's references to the view tree. Any later use of them
    // in the activity sees null.
    target.mLayoutHeader = null;
    target.mIvStoreBg = null;
    target.mTvStoreTitle = null;
    target.mTvStoreSales = null;
    target.mTvStoreService = null;
    target.mTvStoreIntro = null;
    target.mIvStoreAvatar = null;
    target.mTvStoreLocation = null;
    target.mLayoutStoreLocation = null;
    target.mTvStoreTime = null;
    target.mLayoutStoreTime = null;
    target.mTvStorePhone = null;
    target.mTvStoreDiaryTag = null;
    target.mLayoutStorePhone = null;
    target.mIvBack = null;
    target.mTvStoreCommentCount = null;
    target.mLayoutStoreCommentList = null;
    target.mTvAllStoreComment = null;
    target.mLayoutStoreComment = null;
    target.mLayoutStoreProductList = null;
    target.mTvAllStoreProduct = null;
    target.mLayoutStoreProduct = null;

    // Each listener is detached before its view reference is dropped, so none of these views calls
    // back into the target afterwards.
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
    view2131298169.setOnClickListener(null);
    view2131298169 = null;
    view2131297841.setOnClickListener(null);
    view2131297841 = null;
    view2131297842.setOnClickListener(null);
    view2131297842 = null;
  }
}
