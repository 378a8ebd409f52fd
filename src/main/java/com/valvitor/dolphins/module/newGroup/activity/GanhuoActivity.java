/*
 * Shows a tabbed screen whose tabs come from the server. initData requests the category list for
 * the post type from the intent. It then fills mTitle and mFragments with one GanhuoListFragment
 * per category, and only after that lets the base class build the tab navigator. The base class
 * reads the tabs through getTitles and getFragments, so both must be filled before the navigator
 * is built or notified. A single category hides the indicator and uses its name as the title;
 * otherwise the title depends on the post type.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.api.IGroupService;
import com.valvitor.dolphins.module.newGroup.config.GroupConstant;
import com.valvitor.dolphins.module.newGroup.fragment.GanhuoListFragment;
import com.valvitor.dolphins.module.newGroup.model.GanhuoCategoryModel;
import com.valvitor.dolphins.shared.basic.BaseFragment;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.basic.BaseTopTabActivity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class GanhuoActivity extends BaseTopTabActivity {
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private int mPostType;

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Defaults to the talent post type when the extra is absent. mPostType drives the category
        // request, every tab fragment, the default title and the search type code.
        mPostType = getIntent().getIntExtra("postType", GroupConstant.POST_TYPE.TYPE_TALENT);
    }

    /**
     * Starts empty, so getTitles reports zero tabs until the categories arrive. Each successful
     * response replaces the whole array instead of appending to it.
     */
    private String[] mTitle = new String[]{};

    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);

    @Override
    public void initView() {
        // Does not call super.initView here, so no tab navigator exists until the category request
        // succeeds in initData.
        setLeftBlack();
        findViewById(R.id.top_line).setVisibility(View.GONE);
    }


    @Override
    public String[] getTitles() {
        return mTitle;
    }

    @Override
    public List<BaseFragment> getFragments() {
        return mFragments;
    }

    @Override
    public void initData() {
        super.initData();
        APIManager.startRequest(mService.getGanhuoCategoryModel(mPostType), new BaseRequestListener<List<GanhuoCategoryModel>>() {
            @Override
            public void onSuccess(List<GanhuoCategoryModel> list) {
                super.onSuccess(list);
                // Titles and fragments are rebuilt together in list order, so title i always
                // belongs to fragment i. The fragment list is cleared first so a repeated response
                // does not duplicate tabs.
                mTitle = new String[list.size()];
                mFragments.clear();
                for (int i = 0; i < list.size(); i++) {
                    mTitle[i] = list.get(i).name;
                    mFragments.add(GanhuoListFragment.newInstance(mPostType, list.get(i).categoryId));
                }
                // The tabs are only built once the categories have arrived
                if (mNavigatorAdapter == null) {
                    GanhuoActivity.super.initView();
                } else {
                    mNavigatorAdapter.notifyDataSetChanged();
                }
                // With exactly one category the indicator is hidden and that category's name
                // becomes the title. An empty list gives zero tabs and falls through to the
                // default title.
                if (mTitle.length == 1) {
                    mMagicIndicator.setVisibility(View.GONE);
                    setTitle(mTitle[0]);
                } else {
                    setTitle(getDefaultTitle());
                }
            }
        });
    }

    private String getDefaultTitle() {
        return mPostType == GroupConstant.POST_TYPE.TYPE_TALENT ? "达人干货" : "工具箱";
    }


    @OnClick(R.id.tvSearch)
    protected void search() {
        Intent intent = new Intent(this, GroupSearchActivity.class);
        // Talent posts open the search with type 3, and every other post type uses 4.
        intent.putExtra("type", mPostType == GroupConstant.POST_TYPE.TYPE_TALENT ? 3 : 4);
        startActivity(intent);
    }


    @Override
    public int getTabTextNoramalColor() {
        return getResources().getColor(R.color.text_gray);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_my_group;
    }


    @Override
    public boolean navigatprAdjustMode() {
        return false;
    }
}
