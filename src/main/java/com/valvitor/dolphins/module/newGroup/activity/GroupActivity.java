/*
 * Shows a two-tab list screen whose tabs depend on the post type from the intent. The share type
 * gets two GroupListFragment tabs that differ only in the boolean flag. Any other type gets two
 * tabs with the flag false and codes 1 and 2. getTitles and getFragments branch on the same
 * condition, so titles and fragments stay in matching order.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.config.GroupConstant;
import com.valvitor.dolphins.module.newGroup.fragment.GroupListFragment;
import com.valvitor.dolphins.shared.basic.BaseFragment;
import com.valvitor.dolphins.shared.basic.BaseTopTabActivity;

import java.util.Arrays;
import java.util.List;

public class GroupActivity extends BaseTopTabActivity {
    private int mPostType;

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Defaults to the share post type when the extra is absent.
        mPostType = getIntent().getIntExtra("postType", GroupConstant.POST_TYPE.TYPE_SHARE);
    }

    @Override
    public String[] getTitles() {
        if (mPostType == GroupConstant.POST_TYPE.TYPE_SHARE) {
            return new String[]{"我的分享", "上级分享"};
        } else {
            return new String[]{"海屯湾官方", "素材库"};
        }

    }

    @Override
    public List<BaseFragment> getFragments() {
        if (mPostType == GroupConstant.POST_TYPE.TYPE_SHARE) {
            // Returns a fresh list with new fragment instances on every call, in the same order as
            // the titles from getTitles.
            return Arrays.asList(new BaseFragment[]{GroupListFragment.newInstance(false, 0), GroupListFragment.newInstance(true, 0)});
        } else {
            return Arrays.asList(new BaseFragment[]{GroupListFragment.newInstance(false, 1), GroupListFragment.newInstance(false, 2)});
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The title is set after super.initView, and is chosen by post type.
        setTitle(getDefaultTitle());
        setLeftBlack();
    }

    @Override
    public int getTabTextNoramalColor() {
        return getResources().getColor(R.color.text_gray);
    }

    private String getDefaultTitle() {
        return mPostType == GroupConstant.POST_TYPE.TYPE_SHARE ? "我的美圈" : "素材库";
    }

    @OnClick(R.id.tvSearch)
    protected void search() {
        Intent intent = new Intent(this, GroupSearchActivity.class);
        // The share type searches with type 0, and every other type uses 2.
        intent.putExtra("type", mPostType == GroupConstant.POST_TYPE.TYPE_SHARE ? 0 : 2);
        startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_my_group;
    }

    @Override
    public int getTabTextLineWithMode() {
        return 1;
    }
}
