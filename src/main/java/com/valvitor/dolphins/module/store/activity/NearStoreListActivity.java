/*
 * A paged list of stores near the last known location, fetched from getNearStoreModelList with an
 * optional product filter and the search box text. getIntentData sets mProductId and mSelectModel;
 * mSelectModel also picks the title and what a tap does. initView shows the search box only in
 * search mode, and the keyboard's search action reloads from page 1. The location is read from
 * CityManage.sMapLocation each time a request is made.
 */
package com.valvitor.dolphins.module.store.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.manage.CityManage;
import com.valvitor.dolphins.module.store.adapter.NearStoreAdapter;
import com.valvitor.dolphins.module.store.model.NearStoreListModel;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;

/**
 * 附近门店: stores near my location, optionally only those offering "productId", searchable by
 * name ("searchModel"). With "selectModel" a tapped store is returned as the "store" extra;
 * otherwise its store page opens.
 */
public class NearStoreListActivity extends BaseListTActivity<StoreItemModel> {
    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    private EditText mEtSearch;
    private String mProductId;
    /**
     * False unless the caller sets "selectModel". It chooses both the title and whether a tap
     * returns a store or opens one.
     */
    private boolean mSelectModel;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_near_store_list;
    }

    @Override
    public String getTitleStr() {
        return mSelectModel ? "选择门店" : "附近门店";
    }

    @Override
    public void getIntentData() {
        mProductId = getIntent().getStringExtra("productId");
        mSelectModel = getIntent().getBooleanExtra("selectModel", false);
    }

    @Override
    public void initView() {
        super.initView();
        mEtSearch = findViewById(R.id.etSearch);
        // The box is found and read even when hidden, so getData always has a view to read. A
        // hidden box yields empty text.
        mEtSearch.setVisibility(getIntent().getBooleanExtra("searchModel", false) ? View.VISIBLE : View.GONE);
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The page is reset so the new query starts from the first page, not the page last
                // loaded.
                mCurrentPage = 1;
                getData(true);
                // Returning true consumes the search action. Any other action returns false and
                // keeps its default handling.
                return true;
            }
            return false;
        });
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new NearStoreAdapter(null);
    }

    @Override
    public void getData(boolean isRefresh) {
        AMapLocation location = CityManage.sMapLocation;
        // If no location is known yet, 0 and 0 and an empty province are sent rather than skipping
        // the request.
        double lon = location == null ? 0 : location.getLongitude();
        double lat = location == null ? 0 : location.getLatitude();
        String province = location == null ? "" : location.getProvince();
        // Arguments in order: product id (null without the extra), trimmed search text, longitude,
        // latitude, province, page index, and a page size of 10.
        APIManager.startRequest(
                mService.getNearStoreModelList(mProductId, mEtSearch.getText().toString().trim(), lon, lat, province, mCurrentPage, 10),
                new BaseRequestListener<NearStoreListModel>(mRefreshLayout) {
                    @Override
                    public void onSuccess(NearStoreListModel result) {
                        // The NearStoreListModel goes straight to dealResult, with no null check.
                        dealResult(result);
                    }
                });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for an out-of-range position, which is why the guard follows.
        StoreItemModel store = (StoreItemModel) adapter.getItem(position);
        if (store == null) {
            return;
        }
        // In select mode the store goes back to the caller in the "store" extra. Otherwise the
        // same extra key opens StoreHomeGuestActivity.
        if (mSelectModel) {
            Intent data = new Intent();
            data.putExtra("store", store);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Intent intent = new Intent(this, StoreHomeGuestActivity.class);
            intent.putExtra("store", store);
            startActivity(intent);
        }
    }
}
