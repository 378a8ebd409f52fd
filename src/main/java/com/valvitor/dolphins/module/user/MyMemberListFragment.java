/*
 * Pages through one member list from the server, ten items per request, filtered by the
 * sharingType flag from the arguments and a level the host activity sets. getData(true) resets to
 * page 1 and replaces the adapter's contents. getData(false) moves to the next page and appends to
 * them. Each response sets the load-more state by comparing the page against totalPage. updateList
 * stores a new level and triggers refreshData.
 */
package com.valvitor.dolphins.module.user;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.module.user.adapter.FamilyAdapter;
import com.valvitor.dolphins.shared.basic.BaseListFragment;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Family;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;

public class MyMemberListFragment extends BaseListFragment {
  private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
  private FamilyAdapter mAdapter = new FamilyAdapter(null);
  /**
   * Starts at 99, the value of the activity's first menu entry.
   */
  private int mLevel = 99;
  private boolean mSharingType;
  /**
   * Page number of the most recent request, stepped back when a load-more request fails. getData
   * changes it before sending.
   */
  private int mPage = 1; //默认页面


  public static MyMemberListFragment newInstance(boolean sharingType) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("sharingType", sharingType);
    MyMemberListFragment fragment = new MyMemberListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void getIntentData() {
    super.getIntentData();
    // If the argument is missing, getBoolean returns false.
    mSharingType = getArguments().getBoolean("sharingType");
  }

  @Override
  public BaseQuickAdapter getAdapter() {
    return mAdapter;
  }

  @Override
  public void getData(boolean isRefresh) {
    // Example: after page 2 has loaded, a load-more call asks for page 3, and a refresh asks for
    // page 1 again.
    if (isRefresh) mPage = 1;
    else mPage++;

    APIManager.startRequest(mService.getFamilyList(mPage, 10, mSharingType, mLevel), new BaseRequestListener<Family>(mRefreshLayout) {
      @Override
      public void onSuccess(Family result) {
        // Page 1 replaces the list, so results from an earlier level filter do not stay on screen.
        if (mPage == 1) {
          mAdapter.setNewData(result.datas);
        } else {
          mAdapter.addData(result.datas);
        }
        // Example: with totalPage 3, pages 1 and 2 allow more loading, and page 3 ends it.
        if (mPage >= result.totalPage) {
          mAdapter.loadMoreEnd();
        } else {
          mAdapter.loadMoreComplete();
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        if (mPage > 1) mPage--;
        mAdapter.loadMoreFail();
      }
    });
  }

  public void updateList(int level) {
    this.mLevel = level;
    refreshData();
  }

  @Override
  public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {

  }
}
