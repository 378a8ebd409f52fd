/*
 * Shows one paged, pull-to-refresh list of orders for the Page passed in the "page" argument.
 * PageManager drives the paging: it calls nextPage with a page number, and nextPage chooses a
 * service call from the page id and runs it through APIManager. Page 1 replaces the list and later
 * pages are appended. The first load waits until the fragment is both visible and started, and
 * isLoaded stops it from repeating. EventBus messages about order changes trigger a fresh reload.
 */
package com.valvitor.dolphins.module.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.auth.event.MsgStatus;
import com.valvitor.dolphins.module.order.adapter.OrderListAdapter;
import com.valvitor.dolphins.shared.basic.BaseFragment;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Order;
import com.valvitor.dolphins.shared.bean.Page;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.component.NoData;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.constant.OrderStatus;
import com.valvitor.dolphins.shared.decoration.SpacesItemDecoration;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.PageManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IOrderService;
import com.valvitor.dolphins.shared.util.ConvertUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表Fragment
 */
public class OrderListFragment extends BaseFragment implements PageManager.RequestListener {
  @BindView(R.id.recyclerView)
  protected RecyclerView mRecyclerView;
  @BindView(R.id.noDataLayout)
  NoData mNoDataLayout;
  @BindView(R.id.refreshLayout)
  protected SwipeRefreshLayout mRefreshLayout;
  private OrderListAdapter mOrderListAdapter;
  private PageManager mPageManager;
  private Page mPage;
  private IOrderService mOrderService;
  /**
   * Becomes true only in the request's onComplete; until then, becoming visible or starting again
   * retries the first load.
   */
  private boolean isLoaded = false;

  /**
   * Stores the page under the "page" key, which getIntentData reads back.
   */
  public static OrderListFragment newInstance(Page page) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("page", page);

    OrderListFragment fragment = new OrderListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.base_list_layout, container, false);
    ButterKnife.bind(this, view);
    // Registered once per instance; recreated views reuse it. onDestroy unregisters it only if it is still registered.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    mOrderService = ServiceManager.getInstance().createService(IOrderService.class);

    // Must come before initView, because the adapter is built from mPage.model.
    getIntentData();
    initView();

    return view;
  }

  private void getIntentData() {
    // Assumes the fragment was created with a "page" argument, either by newInstance or by setting
    // the same key directly.
    mPage = (Page) getArguments().get("page");
  }

  private void initView() {
    mOrderListAdapter = new OrderListAdapter(getActivity(), mPage.model);
    mRecyclerView.setAdapter(mOrderListAdapter);

    // If build throws, only a toast is shown.
    try {
      mPageManager = PageManager.getInstance()
          .setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false))
          .setRecyclerView(mRecyclerView)
          .setItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(15), true))
          .setRequestListener(this)
          .setSwipeRefreshLayout(mRefreshLayout)
          .build(getContext());
    } catch (PageManager.PageManagerException e) {
      ToastUtil.error("PageManager 初始化失败");
    }
  }


  public void refresh() {
    mPageManager.onRefresh();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Covers the case where the visibility hint arrived before the fragment was added, when
    // setUserVisibleHint could not load.
    if (this.getUserVisibleHint() && !isLoaded) this.mPageManager.onRefresh();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The isAdded check defers loading to onStart when the hint arrives before the fragment is
    // attached.
    if (isVisibleToUser && this.isAdded() && !isLoaded) {
      this.mPageManager.onRefresh();
    }
  }

  @Override
  public void nextPage(int page) {
    Observable observable = null;

    // "all" is compared case-insensitively and uses its own endpoint. Other ids are switched on
    // exactly: seller ids map to fixed codes, and any other id goes through
    // OrderStatus.getCodeByKey. For example, the buyer "paid" tab requests
    // getOrderListByStatus(getCodeByKey("paid"), page).
    if ("all".equalsIgnoreCase(this.mPage.id)) {
      observable = this.mOrderService.getAllOrderList(page);
    } else {
      switch (mPage.id) {
        case "SELLER_WAIT_SHIP":
          observable = this.mOrderService.getOrderList(2, page);
          break;
        case "SELLER_HAS_SHIP":
          observable = this.mOrderService.getOrderList(3, page);
          break;
        case "SELLER_HAS_COMPLETE":
          observable = this.mOrderService.getOrderList(4, page);
          break;
        case "SELLER_HAS_CLOSE":
          observable = this.mOrderService.getOrderList(0, page);
          break;
        case "SELLER_REFUND":
          observable = this.mOrderService.getOrderList(17, page);
          break;
        case "SELLER_oder_REFUND":
           observable = null;
          break;
        default:
          observable = this.mOrderService.getOrderListByStatus(OrderStatus.getCodeByKey(this.mPage.id), page);
      }
    }


    APIManager.startRequest(observable,
        new BaseRequestListener<PaginationEntity<Order, Object>>(this.mRefreshLayout) {
          @Override
          public void onSuccess(PaginationEntity<Order, Object> result) {
            // Clearing on page 1 makes a refresh replace the list instead of appending duplicates.
            if (page == 1) {
              mOrderListAdapter.removeAllItems();
            }
            mOrderListAdapter.addItems(result.list);
            // Gives PageManager the total page count, so it knows when to stop requesting further
            // pages.
            mPageManager.setTotalPage(result.totalPage);
            mPageManager.setLoading(false);

            // Shows the empty-state view when the list is still empty after this page is merged.
            mNoDataLayout.setVisibility(mOrderListAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            // Stops the spinner on failure as well as on success.
            mRefreshLayout.setRefreshing(false);
          }

          @Override
          public void onComplete() {
            super.onComplete();
            mRefreshLayout.setRefreshing(false);
            // Marks the first load as done so later visibility changes do not reload.
            isLoaded = true;
          }
        });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void listHandler(EventMessage msg) {
    // Any of these order-change events reloads the list from page 1.
    if (msg.getEvent().equals(Event.cancelOrder) ||
        msg.getEvent().equals(Event.refundOrder) ||
        msg.getEvent().equals(Event.paySuccess) ||
        msg.getEvent().equals(Event.refundOrder) ||
        msg.getEvent().equals(Event.finishOrder)) {

      // A null adapter means onCreateView has not run yet, so there is no list to refresh.
      if (this.mOrderListAdapter == null) return;
      this.mPageManager.onRefresh();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void listHandler(MsgStatus msgStatus) {
    // Only this one action value triggers a reload.
    if (msgStatus.getAction() == 128) {
      this.mPageManager.onRefresh();
    }
  }

  @Override
  protected boolean isNeedLogin() {
    // Marks this fragment as requiring a logged-in user.
    return true;
  }
}
