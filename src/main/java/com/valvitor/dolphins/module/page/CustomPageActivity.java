/*
 * Loads a server-built page by the id in the "pageId" extra and stacks one view per returned
 * element in a vertical container. The title is blank and only the back button is shown.
 */
package com.valvitor.dolphins.module.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.factory.PageElementFactory;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.page.bean.Element;
import com.valvitor.dolphins.shared.service.contract.IPageService;

import java.util.List;

/**
 * 自定义页面: the server-configured page named by the "pageId" extra (e.g. "to_be_shopkeeper",
 * 成为店主), its elements built one under another by PageElementFactory.
 */
public class CustomPageActivity extends BaseActivity {
    private LinearLayout mLayoutCustomPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_page);
        setTitle("");
        setLeftBlack();
        mLayoutCustomPage = findViewById(R.id.layoutElement);
        IPageService service = ServiceManager.getInstance().createService(IPageService.class);
        // The id is passed on as read; no check is made for a missing extra.
        APIManager.startRequest(service.getCustomPage(getIntent().getStringExtra("pageId")),
                new BaseRequestListener<List<Element>>(this) {
                    @Override
                    public void onSuccess(List<Element> result) {
                        super.onSuccess(result);
                        // Cleared first, so a repeated success replaces the elements rather than
                        // adding them twice; a null result leaves the page empty.
                        mLayoutCustomPage.removeAllViews();
                        if (result == null) {
                            return;
                        }
                        for (Element element : result) {
                            // Elements are added in the order the server returns them, which is
                            // their order on screen.
                            mLayoutCustomPage.addView(PageElementFactory.make(CustomPageActivity.this, element));
                        }
                    }
                });
    }
}
