/*
 * Binds each search category into a row holding a title, a moreBtn and a nested vertical
 * RecyclerView. That nested list shows the category's posts through a new
 * GroupSearchDetailsAdapter. Tapping a nested post opens it with GroupManage.goDetail, while
 * moreBtn clicks go to this adapter's child-click listener for the owner to handle.
 */
package com.valvitor.dolphins.module.newGroup.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.manage.GroupManage;
import com.valvitor.dolphins.module.newGroup.model.SearchCategory;
import com.valvitor.dolphins.shared.decoration.ListDividerDecoration;

import java.util.List;

/**
 * @Desc: 搜索结果--适配器
 */
public class GroupSearchaAllAdapter extends BaseQuickAdapter<SearchCategory, BaseViewHolder> {

  private Activity activity;

  public GroupSearchaAllAdapter(@Nullable List<SearchCategory> data, Activity act) {
    super(R.layout.item_group_search_all, data);
    activity = act;
  }

  @Override
  protected void convert(BaseViewHolder helper, final SearchCategory item) {
    helper.setText(R.id.typeStr, item.category.name);
    // moreBtn is shown only when hasMore is exactly 1; any other value hides it.
    helper.setVisible(R.id.moreBtn, item.hasMore == 1 ? true : false);

    LinearLayoutManager linearlayoutManager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
    // A new child adapter is built on every bind, so a recycled row drops its previous adapter and
    // data. setShowLoaction is never called here, so the child keeps its default of false and
    // fills no name labels.
    final GroupSearchDetailsAdapter searchParentAdapter = new GroupSearchDetailsAdapter(null);
    searchParentAdapter.setTypeStr(item.category.typeStr);
    searchParentAdapter.setNewData(item.postList);
    RecyclerView rvDetail = helper.getView(R.id.categoryDetails);

    searchParentAdapter.setHasStableIds(true);

    rvDetail.setFocusableInTouchMode(false);
    linearlayoutManager.setAutoMeasureEnabled(true);
    rvDetail.setHasFixedSize(true);
    rvDetail.setLayoutManager(linearlayoutManager);
    // The tag records that this RecyclerView already has a divider. Without the check, every
    // rebind of a recycled row would add another ListDividerDecoration.
    if (rvDetail.getTag() == null) {
      rvDetail.addItemDecoration(new ListDividerDecoration(activity));
      rvDetail.setTag(Boolean.TRUE);
    }
    rvDetail.setAdapter(searchParentAdapter);

    // The click position indexes item.postList, which is the same list given to the child adapter,
    // so the two stay aligned.
    searchParentAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //点击跳转
        GroupManage.goDetail(activity,item.postList.get(position));
      }
    });

    helper.addOnClickListener(R.id.moreBtn);
  }
}
