/*
 * Shows the users the current user follows as a paged list with dividers, and lets the user
 * unfollow someone from a row. getData loads pages from the user service. A tap on a row's follow
 * button sends an unfollow through the diary service and, on success, reloads from page 1. A tap
 * anywhere else on the row opens that member's note index.
 */
package com.valvitor.dolphins.module.user;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.manage.DiaryManage;
import com.valvitor.dolphins.module.user.adapter.MyAttentionAdapter;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.ToastUtil;

/**
 * @Description: 我的关注
 */

public class MyAttentionActivity extends BaseListTActivity<User> {
	/**
	 * The followed list comes from the user service, while the unfollow call goes through the
	 * diary service.
	 */
	private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
	private IDiaryService mDiaryService = ServiceManager.getInstance().createService(IDiaryService.class);

	@Override
	public String getTitleStr() {
		return "我的关注";
	}

	@Override
	public BaseQuickAdapter newAdapter() {
		return new MyAttentionAdapter();
	}

	@Override
	public boolean isShowListDivider() {
		return true;
	}

	@Override
	public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
		User item = (User) mAdapter.getItem(position);
		// A position with no item is ignored.
		if (item == null) {
			return;
		}
		// The follow button is told apart from the rest of the row by its view id.
		if (view.getId() == R.id.tvAttention) {
			cancelAttentionMember(item.id);
		} else {
			DiaryManage.toMemberNoteIndex(this, item.id);
		}
	}

	private void cancelAttentionMember(String id) {
		APIManager.startRequest(mDiaryService.cancelAttentionMember(id), new BaseRequestListener<Object>() {
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				ToastUtil.hideLoading();
				ToastUtil.success("取消关注成功");
				// Resetting to page 1 before refreshing drops the unfollowed user from the list,
				// instead of leaving it among pages already loaded.
				mCurrentPage = 1;
				getData(true);
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// On failure the loading indicator is hidden too, and the list is left as it was.
				ToastUtil.hideLoading();
			}
		});
	}

	@Override
	public void getData(boolean isRefresh) {
		// Asks for page mCurrentPage with 10 items per page; dealResult in the base class adds or
		// replaces the rows.
		APIManager.startRequest(mService.getMyAttentionList(mCurrentPage, 10), new BaseRequestListener<PaginationEntity<User, Object>>(mRefreshLayout) {
			@Override
			public void onSuccess(PaginationEntity<User, Object> result) {
				super.onSuccess(result);
				dealResult(result);
			}
		});
	}
}
