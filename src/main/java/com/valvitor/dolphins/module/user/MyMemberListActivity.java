/*
 * Shows two tabs of member lists and lets the user filter both tabs by member type through a popup
 * menu under the header's right icon. initData starts two independent requests. One writes member
 * counts into the tab titles and the page title. The other fills the popup's type list. Picking a
 * menu entry marks it selected, closes the popup and passes that entry's vipType to every fragment
 * from getFragments, and each fragment reloads from page 1.
 */
package com.valvitor.dolphins.module.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.utils.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.user.adapter.VipTypeMenuAdapter;
import com.valvitor.dolphins.shared.basic.BaseFragment;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.basic.BaseTopTabActivity;
import com.valvitor.dolphins.shared.bean.MyMemberListCountModel;
import com.valvitor.dolphins.shared.bean.VipTypeInfo;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的会员列表
 */
public class MyMemberListActivity extends BaseTopTabActivity {
  private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
  private ArrayList<BaseFragment> mBaseFragments;
  /**
   * getTitles hands out this same array, and onSuccess rewrites its slots in place, so the
   * navigator shows the counted titles after notifyDataSetChanged.
   */
  private String[] mTitles = {"直属会员", "助力会员"};

  private List<VipTypeInfo> mMenuData = new ArrayList<>();
  /**
   * The adapter is built on mMenuData itself, so initData clears and refills this list rather than
   * assigning a new one.
   */
  private VipTypeMenuAdapter mMenuAdapter = new VipTypeMenuAdapter(mMenuData);
  /**
   * Built on the first showMenuListDialog call and reused on later calls.
   */
  private QMUIPopup mListPopup;

  @Override
  public void initView() {
    super.initView();
    setTitle("我的会员");
    setLeftBlack();
    getHeaderLayout().setRightDrawable(R.drawable.ic_screen);
    getHeaderLayout().setOnRightClickListener(v -> {
      showMenuListDialog();
    });
  }

  @Override
  public String[] getTitles() {
    return mTitles;
  }

  @Override
  public List<BaseFragment> getFragments() {
    // Created lazily so selectMenuItem gets the same instances the tabs display. Index 0 is built
    // with sharingType true and index 1 with false, in the same order as mTitles.
    if (mBaseFragments == null) {
      mBaseFragments = new ArrayList<>();
      mBaseFragments.add(MyMemberListFragment.newInstance(true));
      mBaseFragments.add(MyMemberListFragment.newInstance(false));
    }
    return mBaseFragments;
  }

  @Override
  public void initData() {
    super.initData();
    //请求人数..
    APIManager.startRequest(mService.getcountFamilyList(), new BaseRequestListener<MyMemberListCountModel>() {
      @Override
      public void onSuccess(MyMemberListCountModel result) {
        super.onSuccess(result);
        // Example: directlyCount 3 and sharingCount 5 put (3) and (5) in the tab titles and (8) in
        // the page title.
        mTitles[0] = "直属会员(" + result.directlyCount + ")";
        mTitles[1] = "助力会员(" + result.sharingCount + ")";
        mNavigatorAdapter.notifyDataSetChanged();
        setTitle("我的会员(" + (result.directlyCount + result.sharingCount) + ")");
      }
    });


    //请求菜单type类型数据
    APIManager.startRequest(mService.getVipTypeInfo(), new BaseRequestListener<List<VipTypeInfo>>() {
      @Override
      public void onSuccess(List<VipTypeInfo> result) {
        super.onSuccess(result);
        // Clearing first keeps a repeated response from doubling the entries. The type-99 entry is
        // always first, and 99 is also MyMemberListFragment's starting mLevel, so choosing it
        // brings the tabs back to their initial filter.
        mMenuData.clear();
        mMenuData.add(new VipTypeInfo(99, "查看全部"));
        // Filtering goes through the iterator because removing from a list inside a for-each loop
        // throws ConcurrentModificationException. The response list is changed before it is copied
        // into mMenuData.
        Iterator<VipTypeInfo> iterator = result.iterator();
        while (iterator.hasNext()) {
          if ("公司".equals(iterator.next().vipTypeStr)) { //过滤公司
            iterator.remove();
          }
        }
        mMenuData.addAll(result);
        mMenuAdapter.notifyDataSetChanged();
      }
    });

  }

  /**
   * 显示菜单
   */
  private void showMenuListDialog() {
    if (mListPopup == null) {
      // The popup content is a RecyclerView over the shared menu adapter, shifted 5dp left of its
      // anchor.
      RecyclerView contentView = new RecyclerView(this);
      contentView.setLayoutManager(new LinearLayoutManager(this));
      contentView.setAdapter(mMenuAdapter);
      mMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          selectMenuItem(position);
        }
      });
      mListPopup = new QMUIPopup(this);
      mListPopup.setContentView(contentView);
      mListPopup.setPositionOffsetX(ConvertUtils.dp2px(-5));
      mListPopup.setAnimStyle(2);
      mListPopup.setPreferredDirection(2);
    }
    // Anchored to the header's right icon each time it is shown.
    mListPopup.show(getHeaderLayout().getRightAnchor());
  }

  /***
   * 展示所特定级别列表
   * @param position
   */
  private void selectMenuItem(int position) {
    // position indexes mMenuData, where position 0 is always the type-99 entry.
    mMenuAdapter.setSelectPosition(position);
    mMenuAdapter.notifyDataSetChanged();
    int type = mMenuData.get(position).vipType;
    mListPopup.dismiss();

    // Both tabs get the same type, so the filter applies to the two lists together.
    List<BaseFragment> fragments = getFragments();
    for (BaseFragment baseFragment : fragments) {
      MyMemberListFragment fragment = (MyMemberListFragment) baseFragment;
      fragment.updateList(type);
      fragment.updateList(type);
    }
  }

}
