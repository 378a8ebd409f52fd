package com.valvitor.dolphins.module.order;

import android.os.Bundle;

import com.valvitor.dolphins.shared.bean.Page;

/**
 * 待评价: the buyer's received orders that still wait for a review, listed like the other order tabs
 * (OrderStatus maps "wait-comment" to its status code).
 */
public class WaitCommentFragment extends OrderListFragment {

    public WaitCommentFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page", new Page("wait-comment", "待评价"));
        setArguments(bundle);
    }
}
