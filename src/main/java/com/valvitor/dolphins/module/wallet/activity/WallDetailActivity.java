/*
 * Shows one wallet record chosen by the "type" and "id" extras. Type 2 loads a balance record and
 * type 3 an income (freeze) record, while type 1 only sets its title and loads nothing. Each
 * loaded record fills the header texts through setData and, where it has an order, fills the order
 * number and a product list through setOrderData. The list is backed by mDatas, which the adapter
 * shares, so rows appear by appending to that list and notifying the adapter.
 */
package com.valvitor.dolphins.module.wallet.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.wallet.adapter.WallDetailProdcutAdapter;
import com.valvitor.dolphins.module.wallet.model.BalanceDetail;
import com.valvitor.dolphins.module.wallet.model.WalletIncomeDetail;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Order;
import com.valvitor.dolphins.shared.bean.OrderProduct;
import com.valvitor.dolphins.shared.decoration.ListDividerDecoration;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IWalletService;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//钱包详情

public class WallDetailActivity extends BaseActivity {

    @BindView(R.id.tvMoney)
    TextView mTvMoney;
    @BindView(R.id.tvType)
    TextView mTvType;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.tvStatusStr)
    TextView mTvStatusStr;
    @BindView(R.id.tvOrderId)
    TextView mTvOrderId;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvBalanceDesc)
    TextView mTvBalanceDesc;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvHtwDesc)
    TextView mTvHtwDesc;
    @BindView(R.id.htwLayout)
    RelativeLayout mHtwLayout;
    @BindView(R.id.bottomLayout)
    LinearLayout mBottomLayout;
    /**
     * 1, 2 and 3 are handled, and any other value leaves the title unset and loads no data.
     */
    private int mType;
    private String mId;

    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned.
     */
    private List<OrderProduct> mDatas = new ArrayList<>(); //订单商品列表
    private WallDetailProdcutAdapter mAdapter = new WallDetailProdcutAdapter(mDatas);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_detail);
        ButterKnife.bind(this);
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        mType = getIntent().getIntExtra("type", 0);
        mId = getIntent().getStringExtra("id");
    }

    private void initView() {
        switch (mType) {
            case 1:
                //海屯湾
                setTitle("海屯湾");
                break;
            case 2: {
                //零钱
                setTitle("零钱详情");
                // The htwLayout section is hidden for types 2 and 3 and stays visible only for
                // type 1 or unknown types.
                mHtwLayout.setVisibility(View.GONE);
                break;
            }
            case 3: {
                //收入
                setTitle("收入详情");
                mHtwLayout.setVisibility(View.GONE);
                break;
            }
        }

        setLeftBlack();
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
        UiUtils.configRecycleView(mRecyclerView, new LinearLayoutManager(this), false);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        mRecyclerView.setAdapter(mAdapter);
        // The empty view shows while mDatas is empty, which includes types that never load data
        // and records without products.
        View emptyView = View.inflate(this, R.layout.cmp_no_data, null);
        mAdapter.setEmptyView(emptyView);
    }

    private void initData() {
        // Types 1 and unknown send no request, so the header texts keep their layout defaults.
        switch (mType) {
            case 2: {
                //零钱
                initBalanceData();
                break;
            }
            case 3: {
                //收入
                initIncomeData();
                break;
            }
        }
    }

    //收入详情数据
    private void initIncomeData() {
        APIManager.startRequest(ServiceManager.getInstance().createService(IWalletService.class).getFreezeDetail(mId),
                new BaseRequestListener<WalletIncomeDetail>(this) {
                    @Override
                    public void onSuccess(WalletIncomeDetail data) {
                        // The base listener's success handling runs before the views are filled.
                        super.onSuccess(data);
                        setIncomeData(data);
                    }
                });
    }

    //零钱详情
    private void initBalanceData() {
        APIManager.startRequest(ServiceManager.getInstance().createService(IWalletService.class).getBalanceDetail(mId),
                new BaseRequestListener<BalanceDetail>(this) {

                    @Override
                    public void onSuccess(BalanceDetail data) {
                        super.onSuccess(data);
                        setBalanceData(data);
                    }
                });
    }

    public void setIncomeData(WalletIncomeDetail incomeData) {
        // The status text stays in the layout only when status is 0, though setData still sets its
        // text in every case.
        mTvStatusStr.setVisibility(incomeData.freeze.status == 0 ? View.VISIBLE : View.GONE);
        setData(incomeData.freeze.createDate, incomeData.freeze.typeStr, incomeData.freeze.freezeProfitMoney, incomeData.freeze.statusStr);
        setOrderData(incomeData.info.orderMain, incomeData.info.orderProducts);
    }

    private void setBalanceData(BalanceDetail balanceDetail) {
        setData(balanceDetail.balance.createDate, balanceDetail.balance.typeStr, balanceDetail.balance.money, balanceDetail.balance.statusStr);
        // Order records show the order block, and other records show the remark instead, with the
        // bottom area hidden when the remark is empty.
        if (balanceDetail.balance.isOrder()) {
            setOrderData(balanceDetail.info.orderMain, balanceDetail.info.orderProducts);
        } else {
            mBottomLayout.setVisibility(TextUtils.isEmpty(balanceDetail.balance.remark) ? View.GONE : View.VISIBLE);
            mTvBalanceDesc.setText(balanceDetail.balance.remark);
            mTvBalanceDesc.setVisibility(View.VISIBLE);
        }
    }


    //订单信息（ui）
    private void setData(String createDate, String typeStr, long money, String statusStr) {
        // Shared by both record types, which is why the amount is passed in as a signed long.
        mTvDate.setText(String.format("时间：%s", createDate));
        mTvType.setText(String.format("类型：%s", typeStr));
        // A negative amount is shown as-is in gray, while zero or positive gets a "+" and red, so
        // 0 shows as "+" followed by its formatted value.
        if (money < 0) {
            mTvMoney.setText(MoneyUtil.centToYuanStrNoZero(money));
            mTvMoney.setTextColor(getResources().getColor(R.color.text_gray6));
        } else {
            mTvMoney.setText(String.format("+%s", MoneyUtil.centToYuanStrNoZero(money)));
            mTvMoney.setTextColor(getResources().getColor(R.color.red));
        }
        mTvStatusStr.setText(statusStr);
    }

    //订单商品信息（ui）
    private void setOrderData(Order.OrderMain orderMain, List<OrderProduct> orderProducts) {
        // The order number row hides when there is no order header, even if products are present.
        mTvOrderId.setVisibility(orderMain != null ? View.VISIBLE : View.GONE);
        mTvOrderId.setText(orderMain != null ? String.format("订单号：%s", orderMain.orderCode) : "");
        // Products are appended, not replaced, so a second call would add duplicate rows, and an
        // empty or null list leaves the view as it is.
        if (orderProducts != null && orderProducts.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mDatas.addAll(orderProducts);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
