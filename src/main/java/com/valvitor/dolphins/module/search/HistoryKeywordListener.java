/*
 * Request callback that merges keywords from a response into SearchActivity's history list and
 * redraws the tags when the request finishes. onSuccess appends each keyword not already in the
 * list, in response order, and stops once the list holds 10. onComplete then calls initHistoryTag
 * so the views match the list.
 */
package com.valvitor.dolphins.module.search;

import android.app.Activity;

import com.blankj.utilcode.utils.LogUtils;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Keyword;

import java.util.List;

class HistoryKeywordListener extends BaseRequestListener<List<Keyword>> {
    final SearchActivity searchActivity;

    HistoryKeywordListener(SearchActivity searchActivity, Activity activity) {
        super(activity);
        this.searchActivity = searchActivity;
    }

    @Override
    public void onSuccess(List<Keyword> result) {
        LogUtils.e("网络请求成功 tag  " + searchActivity.mHistoryTagList.size());
        for (Keyword data : result) {
            // New keywords go after the local tags. For example, 8 local tags and a response of A,
            // B, C leave 10 entries, and C is never reached.
            boolean notAdd = true;
            for (String tag : searchActivity.mHistoryTagList) {
                if (tag.equals(data.keyWord)) {
                    notAdd = false;
                    break;
                }
            }
            if (notAdd) {
                searchActivity.mHistoryTagList.add(data.keyWord);
                int listSize = searchActivity.mHistoryTagList.size();
                if (!(listSize < 10)) {
                    return;
                }
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        LogUtils.e("网络请求结束 tag  " + searchActivity.mHistoryTagList.size());
        searchActivity.initHistoryTag();
    }
}
