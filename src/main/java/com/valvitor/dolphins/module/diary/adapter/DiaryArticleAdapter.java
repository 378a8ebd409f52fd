/*
 * Binds Article rows with a Fresco-loaded thumbnail, the title, the plain-text content taken from
 * notHtmlContent rather than any markup field, and the display time.
 */
package com.valvitor.dolphins.module.diary.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.model.Article;
import com.valvitor.dolphins.shared.util.FrescoUtil;

public class DiaryArticleAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    public DiaryArticleAdapter() {
        super(R.layout.item_diary_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.ivAvatar),item.thumbUrl);
        helper.setText(R.id.tvTitle, item.title)
                .setText(R.id.tvContent, item.notHtmlContent)
                .setText(R.id.tvDate, item.showTime);
    }
}
