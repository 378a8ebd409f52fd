/*
 * Shows a paged list of the logged-in user's members, with drop-down filters and a name search.
 * initView builds the drop-down tabs, their popup lists and the search box, and initData loads the
 * popup options into mTypes and mLevels. Each filter pick, search or cancel calls getData(true),
 * which sends the current page, level, member type and name to the family-list service and feeds
 * the result to mAdapter. The filter fields start at 99, the same value initData gives the
 * catch-all entry it puts first in each option list, so the first load and picking that entry send
 * the same query.
 */
package com.valvitor.dolphins.module.user;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.user.adapter.FamilyAdapter;
import com.valvitor.dolphins.module.user.adapter.SprinnerTypeAdapter;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Family;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.VipTypeInfo;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.UiUtils;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 新的我的会员列表
 */
public class NewMyMemberListActivity extends BaseListActivity {
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.etSearch)
    EditText mEtSearch;
    @BindView(R.id.tvCancel)
    TextView mTvCancel;
    @BindView(R.id.ivFabTop)
    ImageView mIvFabTop;
    @BindView(R.id.layoutContent)
    RelativeLayout mLayoutContent;

    /**
     * Built only when initView creates the type popup; initData checks it for null because the
     * options can arrive before it exists.
     */
    private SprinnerTypeAdapter mTypeAdapter;
    /**
     * Options shown by mTypeAdapter; initData refills this same list object instead of replacing
     * it, then notifies the adapter built from it.
     */
    private List<VipTypeInfo> mTypes = new ArrayList<>();
    private SprinnerTypeAdapter mLevelAdapter;
    private String mSearchName;
    /**
     * 99 matches the catch-all entry that initData puts first in each option list.
     */
    private int mCurrentLevel = 99;
    private int mCurrentMemberType = 99;
    private List<VipTypeInfo> mLevels = new ArrayList<>();
    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    private FamilyAdapter mAdapter = new FamilyAdapter(null);

    @Override
    public void initView() {
        super.initView();
        // With no logged-in user, no tabs, scroll button or search listeners are set up.
        User user = SessionUtil.getInstance().getLoginUser();
        if (user == null) {
            return;
        }
        ArrayList<String> tabTitle = new ArrayList<>();
        // The first tab title and the level popup are added under the same condition, so the
        // titles and popups stay in step.
        if (user.channelStatus == 0) {
            tabTitle.add("全部会员");
        }
        tabTitle.add("全部级别");
        ArrayList<View> popupViews = new ArrayList<>();
        if (user.channelStatus == 0) {
            popupViews.add(this.getLevelPopupView());
        }
        popupViews.add(this.getTypePopupView());
        // Android rejects adding a view that already has a parent, so the content layout is
        // detached before the menu takes it as its content.
        mDropDownMenu.removeView(mLayoutContent);
        mDropDownMenu.setDropDownMenu(tabTitle, popupViews, mLayoutContent);
        UiUtils.setRVScrollFab(mRecyclerView, mIvFabTop, 6);
        this.initSearchView();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return this.mAdapter;
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, NewMemberDetailActivity.class);
        // The detail screen receives the member's memberId under the key "id".
        intent.putExtra("id", mAdapter.getItem(position).memberId);
        startActivity(intent);
    }

    @Override
    public void getData(boolean isRefresh) {
        // A refresh restarts at page 1; otherwise the next page is asked for, 10 rows each, so
        // after page 2 a load-more requests page 3.
        this.mCurrentPage = isRefresh ? 1 : this.mCurrentPage + 1;
        APIManager.startRequest(this.mService.getFamilyList(this.mCurrentPage, 10, this.mCurrentLevel,
                this.mCurrentMemberType, mSearchName), new BaseRequestListener<Family>(this.mRefreshLayout) {
            @Override
            public void onSuccess(Family family) {
                // Page 1 replaces the rows and later pages append; with totalPage 3, pages 1 and 2
                // call loadMoreComplete and page 3 calls loadMoreEnd, which stops further loading.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(family.datas);
                } else {
                    mAdapter.addData(family.datas);
                }
                if (mCurrentPage >= family.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                // The title shows the server's total record count, not the number of rows loaded
                // so far.
                setTitle(String.format("我的会员(%d)", family.totalRecord));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load-more undoes the increment: if page 3 fails the counter returns to
                // 2, so the next attempt asks for page 3 again; a failed refresh stays at 1.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        APIManager.startRequest(this.mService.getVipTypeInfo(), new BaseRequestListener<List<VipTypeInfo>>() {
            @Override
            public void onSuccess(List<VipTypeInfo> vipTypeInfos) {
                super.onSuccess(vipTypeInfos);
                // The catch-all entry with value 99 is put first so the popup can reset this
                // filter.
                vipTypeInfos.add(0, new VipTypeInfo(99, "全部"));

                // Removal goes through the iterator so the list can change while it is walked;
                // entries whose label equals that literal are dropped from the type options.
                Iterator<VipTypeInfo> iterator = vipTypeInfos.iterator();
                while (iterator.hasNext()) {
                    VipTypeInfo info = iterator.next();
                    if ("公司".equals(info.vipTypeStr)) {
                        iterator.remove();
                    }
                }

                mTypes.clear();
                mTypes.addAll(vipTypeInfos);
                // Null when the type popup was never built, as happens with no logged-in user.
                if (mTypeAdapter != null) {
                    mTypeAdapter.notifyDataSetChanged();
                }
            }
        });

        APIManager.startRequest(this.mService.getMemberLevel(), new BaseRequestListener<List<VipTypeInfo>>() {
            @Override
            public void onSuccess(List<VipTypeInfo> vipTypeInfos) {
                super.onSuccess(vipTypeInfos);
                // Same catch-all entry as for types; the level list is not filtered.
                vipTypeInfos.add(0, new VipTypeInfo(99, "全部"));
                mLevels.clear();
                mLevels.addAll(vipTypeInfos);
                // Stays null when channelStatus is not 0, since the level popup is then never
                // built.
                if (mLevelAdapter != null) {
                    mLevelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initSearchView() {
        this.mEtSearch.setOnEditorActionListener((tv, actionId, event) -> {
            // An IME search action arrives with a null event, hence the null check before reading
            // the key code; returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // The typed text becomes the name filter and the list reloads from page 1, keeping
                // the level and type filters.
                mSearchName = mEtSearch.getText().toString();
                getData(true);
                return true;
            }
            return false;
        });
        this.mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cancel button is visible only while the box holds text.
                if (s.length() > 0) {
                    mTvCancel.setVisibility(View.VISIBLE);
                } else {
                    mTvCancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.mTvCancel.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(NewMyMemberListActivity.this);
            mTvCancel.setVisibility(View.GONE);
            // Clearing the text fires onTextChanged as well, which hides the button again.
            mEtSearch.setText("");
            // Restores the initial null name before reloading page 1.
            mSearchName = null;
            getData(true);
        });
    }

    private View getTypePopupView() {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setBackgroundColor(Color.WHITE);
        UiUtils.configRecycleView(recyclerView, new LinearLayoutManager(this));
        mTypeAdapter = new SprinnerTypeAdapter(mTypes);
        recyclerView.setAdapter(mTypeAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tab shows the picked label, and its vipType becomes the member-type filter
                // for the page-1 reload.
                mDropDownMenu.setTabText(mTypes.get(position).vipTypeStr);
                mDropDownMenu.closeMenu();
                mCurrentMemberType = mTypes.get(position).vipType;
                getData(true);
                mTypeAdapter.selectPosition(position);
            }
        });
        return recyclerView;
    }

    private View getLevelPopupView() {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setBackgroundColor(Color.WHITE);
        UiUtils.configRecycleView(recyclerView, new LinearLayoutManager(this));
        mLevelAdapter = new SprinnerTypeAdapter(mLevels);
        recyclerView.setAdapter(mLevelAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mDropDownMenu.setTabText(mLevels.get(position).vipTypeStr);
                mDropDownMenu.closeMenu();
                // Level options reuse VipTypeInfo, so vipType here carries the level value sent as
                // the level filter.
                mCurrentLevel = mLevels.get(position).vipType;
                getData(true);
                mLevelAdapter.selectPosition(position);
            }
        });
        return recyclerView;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_new_my_member_list;
    }

    @Override
    public String getTitleStr() {
        return "我的会员";
    }
}
