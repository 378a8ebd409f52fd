/*
 * Shows the member's own store, as returned by getMemberStore: a header with banner, avatar, name,
 * completed orders, score, intro, address, hours and phone, above a four-column grid of menu links
 * that open store management screens. onCreate binds views, builds the fixed menu, then requests
 * the store over the network. The reply and any later MsgUpdateStore event both replace
 * mStoreModel and redraw the header through setStoreData. Click handlers that need the store read
 * mStoreModel and do nothing until it has arrived.
 */
package com.valvitor.dolphins.module.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.PhoneUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.manage.DiaryRouterManager;
import com.valvitor.dolphins.module.store.manage.StoreManage;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.module.store.msg.MsgUpdateStore;
import com.valvitor.dolphins.module.user.DirectMemberActiivty;
import com.valvitor.dolphins.module.user.adapter.MeLinksAdapter;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.MeLinkModel;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门店主页
 */
public class StoreHomeActivity extends BaseActivity {

  @BindView(R.id.layoutHeader) RelativeLayout mLayoutHeader;
  @BindView(R.id.rvMenus) RecyclerView mRvMenus;
  @BindView(R.id.ivStoreBg) SimpleDraweeView mIvStoreBg;
  @BindView(R.id.tvStoreTitle) TextView mTvStoreTitle;
  @BindView(R.id.tvStoreSales) TextView mTvStoreSales;
  @BindView(R.id.tvStoreService) TextView mTvStoreService;
  @BindView(R.id.tvStoreIntro) TextView mTvStoreIntro;
  @BindView(R.id.ivStoreAvatar) SimpleDraweeView mIvStoreAvatar;
  @BindView(R.id.tvStoreLocation) TextView mTvStoreLocation;
  @BindView(R.id.layoutStoreLocation) LinearLayout mLayoutStoreLocation;
  @BindView(R.id.tvStoreTime) TextView mTvStoreTime;
  @BindView(R.id.layoutStoreTime) LinearLayout mLayoutStoreTime;
  @BindView(R.id.tvStorePhone) TextView mTvStorePhone;
  @BindView(R.id.layoutStorePhone) LinearLayout mLayoutStorePhone;
  @BindView(R.id.ivBack) ImageView mIvBack;

  /**
   * Null until getMemberStore succeeds or a MsgUpdateStore arrives; each click path that reads it
   * checks for null first.
   */
  private StoreItemModel mStoreModel; // 我自己的门店

  /**
   * Backing list shared with the menu adapter; LinkItemClick reads it by tapped position, so the
   * order of entries decides which entry a tap resolves to.
   */
  private ArrayList<MeLinkModel> mDatas;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_store_home);
    // Binding must come before initView and initData because both touch the annotated view fields.
    ButterKnife.bind(this);
    // Registered before the request starts and paired with unregister in onDestroy, so getMessage
    // receives updates only while the activity exists.
    EventBus.getDefault().register(this);
    initView();
    initData();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  private void initView() {
    initMenuView();
    ViewGroup.LayoutParams layoutParams = mIvStoreBg.getLayoutParams();
    // Edits the existing params object in place before first layout, making the banner half as
    // tall as the screen is wide; a 1080-px-wide screen gives a 540-px banner.
    layoutParams.height = ScreenUtils.getScreenWidth() / 2;
  }

  private void initData() {
    IUserService service = ServiceManager.getInstance().createService(IUserService.class);
    // The request is asynchronous; until onSuccess runs, mStoreModel stays null and the header
    // keeps whatever the layout sets.
    APIManager.startRequest(service.getMemberStore(), new BaseRequestListener<StoreItemModel>() {

      @Override
      public void onSuccess(StoreItemModel model) {
        mStoreModel = model;
        setStoreData();
      }
    });
  }

  /**
   * Redraws every header view from mStoreModel, so it needs the model to be non-null; empty text
   * fields fall back to a placeholder in gray, while set fields show in a darker color.
   */
  private void setStoreData() {
    if (StringUtils.isEmpty(mStoreModel.bannerImage)) {
      mIvStoreBg.setImageResource(R.drawable.bg_store_default);
    } else {
      FrescoUtil.setImage(mIvStoreBg, mStoreModel.bannerImage);
    }

    FrescoUtil.setImageSmall(mIvStoreAvatar, mStoreModel.thumbUrl);
    mTvStoreTitle.setText(mStoreModel.storeName);
    // The %d format needs an integral count; for example completeOrder 12 renders as 已完成12单.
    mTvStoreSales.setText(String.format("已完成%d单", mStoreModel.completeOrder));

    // The score string is HTML markup, so it is parsed into styled text rather than shown raw.
    mTvStoreService.setText(Html.fromHtml(mStoreModel.getScoreHtmlStr()));
    mTvStoreLocation.setText(mStoreModel.getAddress());

    if (StringUtils.isEmpty(mStoreModel.intro)) {
      mTvStoreIntro.setText("\"编辑门店资料补充简介，让顾客更好地了解本店\"");
      mTvStoreIntro.setTextColor(getResources().getColor(R.color.text_gray));
    } else {
      mTvStoreIntro.setText(mStoreModel.intro);
      mTvStoreIntro.setTextColor(getResources().getColor(R.color.text_gray6));
    }

    // The check is on businessDaysStr while the shown text comes from getTime(), so the row counts
    // as set only when business days are present.
    if (!StringUtils.isEmpty(mStoreModel.businessDaysStr)) {
      mTvStoreTime.setText(mStoreModel.getTime());
      mTvStoreTime.setTextColor(getResources().getColor(R.color.text_black));
    } else {
      mTvStoreTime.setText("未设置");
      mTvStoreTime.setTextColor(getResources().getColor(R.color.text_gray));
    }

    if (!StringUtils.isEmpty(mStoreModel.phone)) {
      mTvStorePhone.setText(mStoreModel.phone);
      mTvStorePhone.setTextColor(getResources().getColor(R.color.text_black));
    } else {
      mTvStorePhone.setText("未设置");
      mTvStorePhone.setTextColor(getResources().getColor(R.color.text_gray));
    }
  }

  private void initMenuView() {
    // Four columns, so the seven entries below lay out as one row of four and a second row of
    // three.
    mRvMenus.setLayoutManager(new GridLayoutManager(this, 4));
    mDatas = new ArrayList<>();
    MeLinksAdapter meLinksAdapter = new MeLinksAdapter(mDatas);
    mRvMenus.setAdapter(meLinksAdapter);
    mRvMenus.addOnItemTouchListener(new LinkItemClick());
    mRvMenus.setNestedScrollingEnabled(false);

    // 数据初始化
    mDatas.add(new MeLinkModel(R.drawable.ic_store_link_kpi, "业绩统计"));
    mDatas.add(new MeLinkModel(R.drawable.ic_store_link_bind_order, "扫码收单"));
    mDatas.add(new MeLinkModel(R.drawable.ic_store_link_order, "门店订单"));
    mDatas.add(new MeLinkModel(R.drawable.ic_store_link_comment, "门店评价"));
    mDatas.add(new MeLinkModel(R.drawable.ic_store_link_my_member, "我的会员"));
    mDatas.add(new MeLinkModel(R.drawable.ic_store_link_diary, "美丽日记"));
    mDatas.add(new MeLinkModel(R.drawable.ic_store_link_license, "经营资质"));

    // The entries are added after the adapter is attached, so this refresh is what makes them
    // appear.
    meLinksAdapter.notifyDataSetChanged();
  }

  @OnClick({
      R.id.layoutStoreLocation, R.id.layoutStorePhone
  }) public void onViewClicked(View view) {
    // Taps before the store loads are ignored, since both branches need mStoreModel.
    if (mStoreModel == null) return;

    switch (view.getId()) {
      case R.id.layoutStoreLocation:
        StoreManage.navigation(this, mStoreModel);
        break;
      case R.id.layoutStorePhone:
        if (!StringUtils.isEmpty(mStoreModel.phone)) {
          PhoneUtils.dial(mStoreModel.phone);
        }
        break;
    }
  }

  @OnClick(R.id.ivBack) public void onBack(View view) {
    finish();
  }

  @OnClick({
      R.id.ivStoreAvatar, R.id.tvStoreTitle
  }) public void storeClick(View view) {
    if (mStoreModel == null) return;

    switch (view.getId()) {
      case R.id.ivStoreAvatar:
        ArrayList<String> list = new ArrayList<>();
        list.add(mStoreModel.thumbUrl);

        // Opens the preview on the first and only image in the list, the avatar's thumbUrl.
        ImageUtil.previewImage(this, list, 0, false);

        break;
      case R.id.tvStoreTitle:
        Intent intent = new Intent(this, StoreEditActivity.class);
        // Passing the model as an extra requires StoreItemModel to be Parcelable or Serializable;
        // the edit screen receives it under the key store.
        intent.putExtra("store", mStoreModel);
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  /**
   * Runs on the main thread whatever thread posts the event, so it may touch views directly; it
   * replaces the model wholesale and redraws the header.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void getMessage(MsgUpdateStore store) {
    mStoreModel = store.mStoreItemModel;
    setStoreData();
  }

  /**
   * Resolves a tapped grid entry by its title text to a code, then the code to a screen; a title
   * matching no case leaves the code at -1, so nothing starts.
   */
  class LinkItemClick extends OnItemClickListener {
    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

      Intent intent = null;
      MeLinkModel meLinkModel = mDatas.get(position);
      String text = meLinkModel.title;
      int m = -1; // 需要启动不同activity
      switch (text) {
        case "门店订单":
          m = 0;
          break;
        case "扫码收单":
          m = 1;
          break;
        case "门店评价":
          m = 2;
          break;
        case "美丽日记":
          m = 3;
          break;
        case "我的会员":
          m = 4;
          break;

        case "经营资质":
          m = 5;
          break;

        case "业绩统计":
          m = 6;
          break;
      }

      switch (m) {
        case 0:
          intent = new Intent(StoreHomeActivity.this, StoreOrderActivity.class);
          break;
        case 1:
          intent = new Intent(StoreHomeActivity.this, BindStoreOrderActivity.class);
          break;
        case 2:
          // Comments need the store id, so before the store loads this tap is ignored and intent
          // stays null.
          if (mStoreModel != null) {
            intent = new Intent(StoreHomeActivity.this, StoreCommentActivity.class);
            intent.putExtra("storeId", mStoreModel.storeId);
          }

          break;
        case 3:
          if (mStoreModel != null) {
            // The diary opens through DiaryRouterManager directly, so intent stays null and the
            // final start is skipped.
            DiaryRouterManager.storeDiaryList(StoreHomeActivity.this, mStoreModel.storeId);
          }
          break;
        case 4:
          // 直属会员
          intent = new Intent(StoreHomeActivity.this, DirectMemberActiivty.class);
          break;

        case 5:
          intent = new Intent(StoreHomeActivity.this, StoreQualActivity.class);
          break;

        case 6:
          intent = new Intent(StoreHomeActivity.this, DevelopingActivity.class);
          // Opens DevelopingActivity with the entry's title passed under the key title.
          intent.putExtra("title", "业绩统计");
          break;
      }

      // Null here covers an unmatched title, a missing store for comments, and the diary case that
      // navigated on its own.
      if (intent != null) {
        startActivity(intent);
      }
    }
  }
}
