/*
 * Keeps the orders in one list that grows page by page through addItems and is cleared by
 * removeAllItems. Each bind builds an order card from that list and nests a product list for the
 * order's products. The mode given to the constructor decides, on every bind and every tap, which
 * money field and label are shown and which detail screen opens.
 */
package com.valvitor.dolphins.module.order.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.order.OrderListActivity;
import com.valvitor.dolphins.module.wallet.adapter.WallDetailProdcutAdapter;
import com.valvitor.dolphins.shared.bean.Order;
import com.valvitor.dolphins.shared.bean.OrderProduct;
import com.valvitor.dolphins.shared.util.EventUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表: one card per order (code, status, products, amount). A tap opens the order detail; in
 * seller mode (OrderListActivity.MODE_SELLER) it opens the store's view of it and shows 应收款.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    private FragmentActivity mActivity;
    /**
     * Compared with OrderListActivity.MODE_SELLER; any other value shows the buyer's view.
     */
    private int mModel;
    private List<Order> mItems = new ArrayList<>();

    public OrderListAdapter(FragmentActivity activity, int model) {
        mActivity = activity;
        mModel = model;
    }

    /**
     * A null page is ignored. Only the new range is announced: with 10 orders held and 5 added,
     * rows 10 to 14 are inserted and the earlier rows are not rebound.
     */
    public void addItems(List<Order> items) {
        if (items == null) return;
        int start = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void removeAllItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Order order = mItems.get(position);
        // A missing orderMain is replaced by an empty one, so the text fields below can be read
        // without a null check.
        Order.OrderMain main = order.orderMain != null ? order.orderMain : new Order.OrderMain();
        boolean isSeller = mModel == OrderListActivity.MODE_SELLER;
        holder.mTvCode.setText(String.format("订单号：%s", main.orderCode));
        holder.mTvStatus.setText(main.statusStr);
        WallDetailProdcutAdapter adapter = new WallDetailProdcutAdapter(order.products);
        // A tap on a product row opens the same detail screen as a tap on the card, so the nested
        // list does not swallow the tap.
        adapter.setOnItemClickListener((a, v, p) -> openDetail(main.orderCode));
        holder.mRvProducts.setAdapter(adapter);
        int amount = 0;
        // Sums the quantities of all products: amounts 2 and 3 give "共5件商品".
        for (OrderProduct product : order.products) amount += product.amount;
        holder.mTvMoney.setText(String.format("共%d件商品 %s：%s", amount, isSeller ? "应收款" : "合计",
                MoneyUtil.centToYuan¥StrNoZero(isSeller ? main.totalMoney : main.payMoney)));
        holder.itemView.setOnClickListener(v -> openDetail(main.orderCode));
    }

    private void openDetail(String orderCode) {
        if (mModel == OrderListActivity.MODE_SELLER) {
            EventUtil.viewStoreOrderDetail(mActivity, orderCode, false);
        } else {
            EventUtil.viewOrderDetail(mActivity, orderCode, false);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvCode;
        TextView mTvStatus;
        RecyclerView mRvProducts;
        TextView mTvMoney;

        ViewHolder(View itemView) {
            super(itemView);
            mTvCode = itemView.findViewById(R.id.tvOrderCode);
            mTvStatus = itemView.findViewById(R.id.tvOrderStatus);
            mRvProducts = itemView.findViewById(R.id.rvOrderProducts);
            // Set once, when the holder is created, because the nested adapter is replaced on
            // every bind.
            mRvProducts.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            mTvMoney = itemView.findViewById(R.id.tvOrderMoney);
        }
    }
}
