/*
 * Shows one article. onCreate sets the layout, binds the views through ButterKnife, reads the
 * article id from the launching Intent, sets the title bar, then requests the article. The order
 * matters: initData sends mArticleId, so getIntentData must run first, and the views must be bound
 * before the response writes to them. The response fills the title, author avatar and name, and a
 * formatted creation time, and passes the article content to the WebView.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.model.Article;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.WebViewUtil;

public class DiaryArticleDetailActivity extends BaseActivity {
    /**
     * Set only from the "articleId" extra. If that extra is missing it stays null and is passed as
     * is to getMemberArticle.
     */
    private String mArticleId;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.webview)
    WebView mWebview;

    private IDiaryService mService = ServiceManager.getInstance().createService(IDiaryService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_article_detail);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initData();
    }

    private void initData() {
        APIManager.startRequest(mService.getMemberArticle(mArticleId), new BaseRequestListener<Article>() {
            @Override
            public void onSuccess(Article result) {
                super.onSuccess(result);
                mTvTitle.setText(result.title);
                FrescoUtil.setImage(mIvAvatar, result.authorHeadImage);
                mTvName.setText(result.authorName);
                mTvDate.setText(DateUtils.getGuozhengTimeSpan(result.createDate));
                // Unlike the list screen, which strips tags, this passes the raw content to
                // WebViewUtil for the WebView.
                WebViewUtil.loadDataToWebView(mWebview, result.content);
            }
        });
    }

    private void initView() {
        setTitle("文章详情");
        setLeftBlack();
    }

    private void getIntentData() {
        mArticleId = getIntent().getStringExtra("articleId");
    }
}
