/*
 * Loads the store's freight rows with getStoreFreight and shows them in ExpressSettingAdapter.
 * Submit sends the adapter's current list back through saveStoreFreight and closes the screen on
 * success. StoreSettingActivity opens this screen from its freight-template tag.
 */
package com.valvitor.dolphins.module.store.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.store.adapter.ExpressSettingAdapter;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.StoreFreight;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 运费设置: first-piece and further-piece freight per province; the rows are edited in place and
 * saved as a whole.
 */
public class StoreExpressSettingActivity extends BaseActivity {
    @BindView(R.id.rvList)
    RecyclerView mRvList;
    @BindView(R.id.tvSubmit)
    TextView mTvSubmit;

    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    private ExpressSettingAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_express_setting);
        ButterKnife.bind(this);
        setTitle("运费设置");
        setLeftBlack();
        // The adapter starts with an empty list so the RecyclerView has an adapter before the
        // request returns.
        mAdapter = new ExpressSettingAdapter(new ArrayList<>());
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mAdapter);
        APIManager.startRequest(mService.getStoreFreight(), new BaseRequestListener<List<StoreFreight>>(this) {
            @Override
            public void onSuccess(List<StoreFreight> result) {
                // setNewData replaces the whole list with the loaded rows.
                mAdapter.setNewData(result);
            }
        });
    }

    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        // The adapter's own list is sent, so any edits must already be written into those
        // StoreFreight objects. A tap before the load returns sends the empty starting list.
        APIManager.startRequest(mService.saveStoreFreight(mAdapter.getData()), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // The screen closes only after the server reports success.
                ToastUtil.success("保存成功");
                finish();
            }
        });
    }
}
