/*
 * Connects ChannelManagementHomeActivity to its inflated layout. Fifteen view fields are looked up
 * in source and assigned, and five views get debounced click listeners that forward to
 * onViewClicked, nextChannel, sale and member. Three of the clickable views are also fields, so
 * each is found once and then cast; rlSaleAmount and rlMember are kept only for their listeners.
 * unbind detaches the five listeners and nulls every field and the target, after which a second
 * call throws.
 */
package com.valvitor.dolphins.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;

public class ChannelManagementHomeActivity_ViewBinding<T extends ChannelManagementHomeActivity> implements Unbinder {
    protected T target;

    /**
     * The five views that carry listeners, held only so that unbind can remove those listeners.
     */
    private View view2131298026;
    private View view2131298024;
    private View view2131298030;
    private View view2131297376;
    private View view2131297373;

    @UiThread
    public ChannelManagementHomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Looked up once and then cast, since the same view serves both as the mTvMySubordinate
        // field and as the click source. castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tvMySubordinate, "field 'mTvMySubordinate' and method 'onViewClicked'");
        target.mTvMySubordinate = Utils.castView(view, R.id.tvMySubordinate, "field 'mTvMySubordinate'", TextView.class);
        view2131298026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that onViewClicked can tell the two links apart
                // by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMyMember, "field 'mTvMyMember' and method 'onViewClicked'");
        target.mTvMyMember = Utils.castView(view, R.id.tvMyMember, "field 'mTvMyMember'", TextView.class);
        view2131298024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain field lookups, with no listener attached to these views.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
        // The nickname view is both a field filled by setData and the tap target for nextChannel.
        view = Utils.findRequiredView(source, R.id.tvNickName, "field 'mTvNickName' and method 'nextChannel'");
        target.mTvNickName = Utils.castView(view, R.id.tvNickName, "field 'mTvNickName'", TextView.class);
        view2131298030 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextChannel();
            }
        });
        target.mTvStoreCount = Utils.findRequiredViewAsType(source, R.id.tvStoreCount, "field 'mTvStoreCount'", TextView.class);
        target.mTvMemberCount = Utils.findRequiredViewAsType(source, R.id.tvMemberCount, "field 'mTvMemberCount'", TextView.class);
        target.mTvVipCount = Utils.findRequiredViewAsType(source, R.id.tvVipCount, "field 'mTvVipCount'", TextView.class);
        target.mTvGoldCardCount = Utils.findRequiredViewAsType(source, R.id.tvGoldCardCount, "field 'mTvGoldCardCount'", TextView.class);
        target.mTvDiamondCount = Utils.findRequiredViewAsType(source, R.id.tvDiamondCount, "field 'mTvDiamondCount'", TextView.class);
        target.mTvKDiamondCount = Utils.findRequiredViewAsType(source, R.id.tvKDiamondCount, "field 'mTvKDiamondCount'", TextView.class);
        target.mTvMonthTotalSumMoney = Utils.findRequiredViewAsType(source, R.id.tvMonthTotalSumMoney, "field 'mTvMonthTotalSumMoney'", TextView.class);
        target.mTvMonthQymRetailMoney = Utils.findRequiredViewAsType(source, R.id.tvMonthQymRetailMoney, "field 'mTvMonthQymRetailMoney'", TextView.class);
        target.mTvMonthDjkRetailMoney = Utils.findRequiredViewAsType(source, R.id.tvMonthDjkRetailMoney, "field 'mTvMonthDjkRetailMoney'", TextView.class);
        target.mTvMonthTotalRetailMoney = Utils.findRequiredViewAsType(source, R.id.tvMonthTotalRetailMoney, "field 'mTvMonthTotalRetailMoney'", TextView.class);
        target.mTvDirectMemberCount = Utils.findRequiredViewAsType(source, R.id.tvDirectMemberCount, "field 'mTvDirectMemberCount'", TextView.class);
        // rlSaleAmount has no field on the activity, only the sale handler.
        view = Utils.findRequiredView(source, R.id.rlSaleAmount, "method 'sale'");
        view2131297376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sale();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlMember, "method 'member'");
        view2131297373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.member();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is nulled at the end of this method.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvMySubordinate = null;
        target.mTvMyMember = null;
        target.mIvAvatar = null;
        target.mTvNickName = null;
        target.mTvStoreCount = null;
        target.mTvMemberCount = null;
        target.mTvVipCount = null;
        target.mTvGoldCardCount = null;
        target.mTvDiamondCount = null;
        target.mTvKDiamondCount = null;
        target.mTvMonthTotalSumMoney = null;
        target.mTvMonthQymRetailMoney = null;
        target.mTvMonthDjkRetailMoney = null;
        target.mTvMonthTotalRetailMoney = null;
        target.mTvDirectMemberCount = null;

        // Each listener is cleared before its reference is dropped, so the views no longer call
        // into the activity.
        view2131298026.setOnClickListener(null);
        view2131298026 = null;
        view2131298024.setOnClickListener(null);
        view2131298024 = null;
        view2131298030.setOnClickListener(null);
        view2131298030 = null;
        view2131297376.setOnClickListener(null);
        view2131297376 = null;
        view2131297373.setOnClickListener(null);
        view2131297373 = null;

        this.target = null;
    }
}
