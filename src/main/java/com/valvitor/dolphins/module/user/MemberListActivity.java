/*
 * Lists the current user's members as a paged list, with BaseListTActivity handling paging and
 * refresh and MyMemberAdapter rendering the rows. getIntentData picks a title and a category
 * string from the type extra. getData then sends that category and the current page to the user
 * service, and dealResult in the base class takes each page.
 */
package com.valvitor.dolphins.module.user;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.module.user.adapter.MyMemberAdapter;
import com.valvitor.dolphins.module.user.model.MyMemberItem;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;

/**
 * @desc: 会员列表 我的会员 我的下级
 */
public class MemberListActivity extends BaseListTActivity<MyMemberItem> {
    /**
     * Created when the object is constructed, so it already exists when any lifecycle callback
     * calls getData.
     */
    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);

    private String mTitle;
    private int mType;
    private String mMemberCategory;

    public static final int MY_MEMBER = 1;
    public static final int MY_SUBORDINATE = 2;
    public static final int STORE_MEMBER = 3;

    @Override
    public void getIntentData() {
        // A missing extra falls back to MY_MEMBER. STORE_MEMBER gets the same title and category
        // as MY_MEMBER, and a value outside 1 to 3 leaves both fields null.
        mType = getIntent().getIntExtra("type", MY_MEMBER);
        switch (mType) {
            case MY_MEMBER:
                mTitle = "我的会员";
                mMemberCategory = "vip";
                break;
            case MY_SUBORDINATE:
                mTitle = "我的下级";
                mMemberCategory = "lower";
                break;
            case STORE_MEMBER:
                mTitle = "我的会员";
                mMemberCategory = "vip";
                break;
        }
    }

    @Override
    public String getTitleStr() {
        return mTitle;
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new MyMemberAdapter();
    }

    /**
     * Tapping an item does nothing.
     */
    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void getData(boolean isRefresh) {
        // Asks for page mCurrentPage with 10 items per page, filtered by the category set in
        // getIntentData. isRefresh is not used; only the page number decides which data comes
        // back.
        APIManager.startRequest(mService.getMemberList(mCurrentPage, 10, 1, 99, mMemberCategory),
        new BaseRequestListener<PaginationEntity<MyMemberItem, Object>>(mRefreshLayout) {

            @Override
            public void onSuccess(PaginationEntity<MyMemberItem, Object> result) {
                super.onSuccess(result);

                dealResult(result);
            }
        });
    }

}
