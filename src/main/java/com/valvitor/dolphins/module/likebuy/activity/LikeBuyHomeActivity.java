/*
 * Hosts two top tabs, liked products and the user's own like campaigns, on a BaseTopTabActivity.
 * The fragments are created once, in the same order as the titles array. A main-thread EventBus
 * handler switches back to the first tab when the likeBuyProduct event arrives.
 */
package com.valvitor.dolphins.module.likebuy.activity;

import com.valvitor.dolphins.module.likebuy.fragment.LikeBuyProductListFragment;
import com.valvitor.dolphins.module.likebuy.fragment.MyLikeBuyListFragment;
import com.valvitor.dolphins.shared.basic.BaseFragment;
import com.valvitor.dolphins.shared.basic.BaseTopTabActivity;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.constant.Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeBuyHomeActivity extends BaseTopTabActivity {
    private String[] mTitles = new String[]{"集赞商品", "我的集赞"};
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        setTitle("集赞");
        setLeftBlack();
    }

    @Override
    public String[] getTitles() {
        return mTitles;
    }

    @Override
    public List<BaseFragment> getFragments() {
        // Filled only on the first call, so repeated calls reuse the same two fragments.
        if (mFragments.size() == 0) {
            mFragments.add(LikeBuyProductListFragment.newInstance());
            mFragments.add(MyLikeBuyListFragment.newInstance());
        }
        return mFragments;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listHandler(EventMessage message) {
        // Any other event is ignored; index 0 is the liked-products tab.
        if (message.getEvent().equals(Event.likeBuyProduct)) {
            //显示集赞商品
            mViewPager.setCurrentItem(0);
        }
    }
}
