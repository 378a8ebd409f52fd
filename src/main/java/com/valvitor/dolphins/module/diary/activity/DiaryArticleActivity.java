/*
 * Shows a paged list of Article items from IDiaryService and opens a detail screen for the tapped
 * one. BaseListTActivity drives the screen: it asks newAdapter for the adapter, calls getData to
 * load pages and reports taps through onListItemClick. This class supplies those hooks, plus the
 * title and the divider flag.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.module.diary.adapter.DiaryArticleAdapter;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.model.Article;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.util.TextViewUtil;

public class DiaryArticleActivity extends BaseListTActivity<Article> {
    private IDiaryService mService = ServiceManager.getInstance().createService(IDiaryService.class);

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Only the article's articleId is sent on, under the key "articleId", which
        // DiaryArticleDetailActivity reads back in getIntentData.
        Article article = (Article) mAdapter.getItem(i);
        Intent intent = new Intent(this, DiaryArticleDetailActivity.class);
        intent.putExtra("articleId", article.articleId);
        startActivity(intent);
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new DiaryArticleAdapter();
    }

    @Override
    public String getTitleStr() {
        return "大咖有约";
    }

    @Override
    public void getData(boolean isRefresh) {
        // Always asks for ten articles at mCurrentPage. isRefresh is not read here, so refresh and
        // load-more send the same request and differ only in the page number.
        APIManager.startRequest(mService.getMemberArticleList(10, mCurrentPage),
                new BaseRequestListener<PaginationEntity<Article, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<Article, Object> result) {
                        super.onSuccess(result);
                        // Every item in the page gets a tag-stripped text copy of its content and
                        // a display time from createDate before dealResult is called.
                        for (Article item : result.list) {
                            item.notHtmlContent = TextViewUtil.delHTMLTag(item.content);
                            item.showTime = DateUtils.getGuozhengTimeSpan(item.createDate);
                        }
                        dealResult(result);
                    }
                });
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }
}
