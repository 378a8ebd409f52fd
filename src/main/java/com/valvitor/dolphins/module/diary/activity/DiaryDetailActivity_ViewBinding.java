/*
 * Connects DiaryDetailActivity's view fields and click methods to the views of a layout. The
 * constructor looks up each view by id under source and stores it in the matching field of the
 * target. For views tied to a click method, it also keeps its own reference and attaches a
 * listener that forwards to that method. Several views share one method: the three add-comment
 * views call addComment and both like views call clickLike. unbind undoes every step, and a null
 * target is how it recognizes a second call.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class DiaryDetailActivity_ViewBinding<T extends DiaryDetailActivity> implements Unbinder {
  /**
   * Activity that receives the views; it is set to null at the end of unbind, which is the state
   * the repeat-unbind check tests.
   */
  protected T target;

  /**
   * Each of these fields holds one view that got a click listener, kept only so unbind can detach
   * it.
   */
  private View view2131296812;

  private View view2131297830;

  private View view2131297857;

  private View view2131297865;

  private View view2131296849;

  private View view2131298125;

  private View view2131297970;

  private View view2131297073;

  @UiThread
  public DiaryDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'mTvLevel'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvDiaryNum = Utils.findRequiredViewAsType(source, R.id.tvDiaryNum, "field 'mTvDiaryNum'", TextView.class);
    target.mLayoutImages = Utils.findRequiredViewAsType(source, R.id.layoutImages, "field 'mLayoutImages'", LinearLayout.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'mTvCommentCount'", TextView.class);
    // Found once and then cast, because the same view serves both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tvAddComment, "field 'mTvAddComment' and method 'addComment'");
    target.mTvAddComment = Utils.castView(view, R.id.tvAddComment, "field 'mTvAddComment'", TextView.class);
    view2131297830 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap opens the comment
    // dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addComment();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvCheckAllComment, "field 'mTvCheckAllComment' and method 'checkAllComment'");
    target.mTvCheckAllComment = Utils.castView(view, R.id.tvCheckAllComment, "field 'mTvCheckAllComment'", TextView.class);
    view2131297865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAllComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBottomAddComment, "field 'mTvBottomAddComment' and method 'addComment'");
    target.mTvBottomAddComment = Utils.castView(view, R.id.tvBottomAddComment, "field 'mTvBottomAddComment'", TextView.class);
    view2131297857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addComment();
      }
    });
    // tvLike and ivLike both forward to clickLike, so the text and the icon toggle the like in the
    // same way.
    view = Utils.findRequiredView(source, R.id.tvLike, "field 'mTvLike' and method 'clickLike'");
    target.mTvLike = Utils.castView(view, R.id.tvLike, "field 'mTvLike'", TextView.class);
    view2131297970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLike();
      }
    });
    target.mTvDiaryConent = Utils.findRequiredViewAsType(source, R.id.tvDiaryConent, "field 'mTvDiaryConent'", TextView.class);
    target.mTvDiaryTitle = Utils.findRequiredViewAsType(source, R.id.tvDiaryTitle, "field 'mTvDiaryTitle'", TextView.class);
    target.mTvReadCount = Utils.findRequiredViewAsType(source, R.id.tvReadCount, "field 'mTvReadCount'", TextView.class);
    target.mTvCheckResult = Utils.findRequiredViewAsType(source, R.id.tvCheckResult, "field 'mTvCheckResult'", TextView.class);
    target.mRlErrorTip = Utils.findRequiredViewAsType(source, R.id.rlErrorTip, "field 'mRlErrorTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRewrite, "field 'mTvRewrite' and method 'onViewClicked'");
    target.mTvRewrite = Utils.castView(view, R.id.tvRewrite, "field 'mTvRewrite'", TextView.class);
    view2131298125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'mIvLike' and method 'clickLike'");
    target.mIvLike = Utils.castView(view, R.id.ivLike, "field 'mIvLike'", ImageView.class);
    view2131296849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLike();
      }
    });
    target.mIvSkuThumb = Utils.findRequiredViewAsType(source, R.id.ivSkuThumb, "field 'mIvSkuThumb'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvSkuName = Utils.findRequiredViewAsType(source, R.id.tvSkuName, "field 'mTvSkuName'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
    // The product strip's tap goes to gotoProduct, which ignores taps made before the detail
    // response arrives.
    view = Utils.findRequiredView(source, R.id.layoutTopSku, "field 'mLayoutTopSku' and method 'gotoProduct'");
    target.mLayoutTopSku = Utils.castView(view, R.id.layoutTopSku, "field 'mLayoutTopSku'", RelativeLayout.class);
    view2131297073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoProduct();
      }
    });
    // This view has no field on the target; it is looked up only to attach the addComment
    // listener.
    view = Utils.findRequiredView(source, R.id.ivBottomAddComment, "method 'addComment'");
    view2131296812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvLevel = null;
    target.mTvDate = null;
    target.mTvDiaryNum = null;
    target.mLayoutImages = null;
    target.mTvCommentCount = null;
    target.mTvAddComment = null;
    target.mRecyclerView = null;
    target.mTvCheckAllComment = null;
    target.mTvBottomAddComment = null;
    target.mTvLike = null;
    target.mTvDiaryConent = null;
    target.mTvDiaryTitle = null;
    target.mTvReadCount = null;
    target.mTvCheckResult = null;
    target.mRlErrorTip = null;
    target.mTvRewrite = null;
    target.mIvLike = null;
    target.mIvSkuThumb = null;
    target.mTvTitle = null;
    target.mTvSkuName = null;
    target.mTvMoney = null;
    target.mLayoutTopSku = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the target.
    view2131297830.setOnClickListener(null);
    view2131297830 = null;
    view2131297865.setOnClickListener(null);
    view2131297865 = null;
    view2131297857.setOnClickListener(null);
    view2131297857 = null;
    view2131297970.setOnClickListener(null);
    view2131297970 = null;
    view2131298125.setOnClickListener(null);
    view2131298125 = null;
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131297073.setOnClickListener(null);
    view2131297073 = null;
    view2131296812.setOnClickListener(null);
    view2131296812 = null;

    // Cleared last, which marks this binding as unbound for the check above.
    this.target = null;
  }
}
