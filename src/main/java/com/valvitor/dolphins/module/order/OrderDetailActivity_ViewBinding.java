/*
 * Binds the order detail screen's views to fields of an OrderDetailActivity, attaches click
 * handlers to some of them, and undoes all of this in unbind. The constructor looks up each view
 * by resource id in the source tree, checks it against the field's declared type, and assigns it
 * to the target. For each clickable view it also keeps the View in a private field and installs a
 * DebouncingOnClickListener that forwards the click to a method on the target. unbind clears every
 * target field the constructor set, detaches each listener through the kept references, then nulls
 * target, so a second call throws. Some handlers are shared: two views call viewExpress, two call
 * itemGoGroupBuy, and two call onViewClicked(View).
 */
package com.valvitor.dolphins.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
    /**
     * The activity that receives the views and handles the clicks. It is set once in the
     * constructor and nulled as the last step of unbind; a null value means the bindings were
     * already cleared.
     */
    protected T target;

    /**
     * This and the View fields below hold each view that has a click listener, kept as found and
     * before the cast, so unbind can remove the listener without searching the tree again. Each
     * one is set exactly once in the constructor and cleared in unbind.
     */
    private View itemShitViewRef;

    private View agressRefundGoodsViewRef;

    private View agressRefundMoneyViewRef;

    private View receiveRefundGoddsViewRef;

    /**
     * Its listener passes the clicked view to onViewClicked(View), as the one for
     * cancelRefundGoodsViewRef does, unlike the no-argument onViewClicked used for
     * itemShitViewRef.
     */
    private View cancelRefundMoneyViewRef;

    private View cancelRefundGoodsViewRef;

    /**
     * Both this view and goGroupBuyViewRef forward to the same target method, itemGoGroupBuy.
     */
    private View checkGroupBuyViewRef;

    private View goGroupBuyViewRef;

    /**
     * Both this view and viewExpressBtnViewRef forward to viewExpress, so tapping the express code
     * text has the same effect as tapping the express button.
     */
    private View orderExpressCodeViewRef;

    private View csViewRef;

    private View addRefundGoodExpressViewRef;

    private View cancelBtnViewRef;

    private View payBtnViewRef;

    private View applyRefundMoneyBtnViewRef;

    private View applyRefundGoodsBtnViewRef;

    private View viewExpressBtnViewRef;

    private View orderFinishBtnViewRef;

    /**
     * Must run on the main thread. source is the root whose subtree holds every id below. Lookups
     * run in the order written. Butterknife's find and cast helpers throw IllegalStateException
     * when an id is missing or the view has the wrong type, and the quoted description names the
     * field, and the method where there is one, in that message.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A failure at any lookup stops the constructor partway, and the fields assigned before it
        // stay set on the target. Views with no click handler are found and cast in a single call.
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'mTvScore'", TextView.class);
        target.mLayoutScore = Utils.findRequiredViewAsType(source, R.id.layoutScore, "field 'mLayoutScore'", LinearLayout.class);
        target.mTvRatio = Utils.findRequiredViewAsType(source, R.id.tvRatio, "field 'mTvRatio'", TextView.class);
        target.mTvRatioPrice = Utils.findRequiredViewAsType(source, R.id.tvRatioPrice, "field 'mTvRatioPrice'", TextView.class);
        target.mLayoutRatio = Utils.findRequiredViewAsType(source, R.id.layoutRatio, "field 'mLayoutRatio'", LinearLayout.class);
        // One local is reused for every clickable view. Each clickable view is found untyped, then
        // cast into the target field, stored in its reference field, and given its listener, in
        // that order.
        View view;
        view = Utils.findRequiredView(source, R.id.itemShit, "field 'mItemShit' and method 'onViewClicked'");
        target.mItemShit = Utils.castView(view, R.id.itemShit, "field 'mItemShit'", TextView.class);
        // The uncast reference is kept because unbind only needs it to call setOnClickListener.
        itemShitViewRef = view;
        // Butterknife's debouncing listener shares one enabled flag across all such listeners. A
        // second click that lands before that flag is reset, even on a different view here, is
        // dropped, so only the first handler runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the no-argument onViewClicked. This is a different overload from the
                // onViewClicked(View) that the two cancel-refund items call.
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAgressRefundGoods, "field 'mTvAgressRefundGoods' and method 'onMTvAgressRefundGoodsClicked'");
        target.mTvAgressRefundGoods = Utils.castView(view, R.id.tvAgressRefundGoods, "field 'mTvAgressRefundGoods'", TextView.class);
        agressRefundGoodsViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvAgressRefundGoodsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAgressRefundMoney, "field 'mTvAgressRefundMoney' and method 'onMTvAgressRefundMoneyClicked'");
        target.mTvAgressRefundMoney = Utils.castView(view, R.id.tvAgressRefundMoney, "field 'mTvAgressRefundMoney'", TextView.class);
        agressRefundMoneyViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvAgressRefundMoneyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReceiveRefundGodds, "field 'mTvReceiveRefundGodds' and method 'onMTvReceiveRefundGoddsClicked'");
        target.mTvReceiveRefundGodds = Utils.castView(view, R.id.tvReceiveRefundGodds, "field 'mTvReceiveRefundGodds'", TextView.class);
        receiveRefundGoddsViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvReceiveRefundGoddsClicked();
            }
        });
        // The coupon layout is only looked up. It gets no listener and has no reference field.
        target.mLayoutConpon = Utils.findRequiredViewAsType(source, R.id.layoutConpon, "field 'mLayoutConpon'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.itemCancelRefundMoney, "field 'mItemCancelRefundMoney' and method 'onViewClicked'");
        target.mItemCancelRefundMoney = Utils.castView(view, R.id.itemCancelRefundMoney, "field 'mItemCancelRefundMoney'", TextView.class);
        cancelRefundMoneyViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Forwards v, the clicked view. The target can then compare it with
                // mItemCancelRefundMoney or mItemCancelRefundGoods, since the same method handles
                // both.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemCancelRefundGoods, "field 'mItemCancelRefundGoods' and method 'onViewClicked'");
        target.mItemCancelRefundGoods = Utils.castView(view, R.id.itemCancelRefundGoods, "field 'mItemCancelRefundGoods'", TextView.class);
        cancelRefundGoodsViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field is named after checking, but its handler is itemGoGroupBuy, the same method
        // the next view calls.
        view = Utils.findRequiredView(source, R.id.itemCheckGroupBuy, "field 'mItemCheckGroupBuy' and method 'itemGoGroupBuy'");
        target.mItemCheckGroupBuy = Utils.castView(view, R.id.itemCheckGroupBuy, "field 'mItemCheckGroupBuy'", TextView.class);
        checkGroupBuyViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.itemGoGroupBuy();
            }
        });
        view = Utils.findRequiredView(source, R.id.itemGoGroupBuy, "field 'mItemGoGroupBuy' and method 'itemGoGroupBuy'");
        target.mItemGoGroupBuy = Utils.castView(view, R.id.itemGoGroupBuy, "field 'mItemGoGroupBuy'", TextView.class);
        goGroupBuyViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.itemGoGroupBuy();
            }
        });
        // A run of display-only views. These have no listeners, and each is just found, cast and
        // stored on the target.
        target.mLayoutMoney = Utils.findRequiredViewAsType(source, R.id.layoutMoney, "field 'mLayoutMoney'", LinearLayout.class);
        target.mTvSellerBuyerPayMoney = Utils.findRequiredViewAsType(source, R.id.tvSellerBuyerPayMoney, "field 'mTvSellerBuyerPayMoney'", TextView.class);
        target.mRvSellerProduct1 = Utils.findRequiredViewAsType(source, R.id.rvSellerProduct1, "field 'mRvSellerProduct1'", RecyclerView.class);
        target.mTvSellerFeight1 = Utils.findRequiredViewAsType(source, R.id.tvSellerFeight1, "field 'mTvSellerFeight1'", TextView.class);
        target.mTvSellerRecevieMoney = Utils.findRequiredViewAsType(source, R.id.tvSellerRecevieMoney, "field 'mTvSellerRecevieMoney'", TextView.class);
        target.mRvSellerProduct2 = Utils.findRequiredViewAsType(source, R.id.rvSellerProduct2, "field 'mRvSellerProduct2'", RecyclerView.class);
        target.mTvSellerFeight2 = Utils.findRequiredViewAsType(source, R.id.tvSellerFeight2, "field 'mTvSellerFeight2'", TextView.class);
        target.mLayoutSeller = Utils.findRequiredViewAsType(source, R.id.layoutSeller, "field 'mLayoutSeller'", LinearLayout.class);
        target.mTvMoneyTag = Utils.findRequiredViewAsType(source, R.id.tvMoneyTag, "field 'mTvMoneyTag'", TextView.class);
        // The express code text is clickable. It is bound here and also wired to viewExpress.
        view = Utils.findRequiredView(source, R.id.tvOrderExpressCode, "field 'mTvOrderExpressCode' and method 'viewExpress'");
        target.mTvOrderExpressCode = Utils.castView(view, R.id.tvOrderExpressCode, "field 'mTvOrderExpressCode'", TextView.class);
        orderExpressCodeViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewExpress();
            }
        });
        target.mLayoutOrderExpressCode = Utils.findRequiredViewAsType(source, R.id.layoutOrderExpressCode, "field 'mLayoutOrderExpressCode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvCS, "field 'mTvCS' and method 'onGoCS'");
        target.mTvCS = Utils.castView(view, R.id.tvCS, "field 'mTvCS'", TextView.class);
        csViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoCS();
            }
        });
        target.mTvShareGoko = Utils.findRequiredViewAsType(source, R.id.tvShareGoko, "field 'mTvShareGoko'", TextView.class);
        target.mLayoutShareGoko = Utils.findRequiredViewAsType(source, R.id.layoutShareGoko, "field 'mLayoutShareGoko'", LinearLayout.class);
        target.mTvHtb = Utils.findRequiredViewAsType(source, R.id.tvHtb, "field 'mTvHtb'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'mStatusTv'", TextView.class);
        target.mRefundGoodTipsTv = Utils.findRequiredViewAsType(source, R.id.refundGoodTipsTv, "field 'mRefundGoodTipsTv'", TextView.class);
        target.mOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.orderCodeTv, "field 'mOrderCodeTv'", TextView.class);
        // The layout id addRefundGoodExpressBtn and the field mAddRefundGoodInfoBtn have different
        // names. Renaming either one means editing both the lookup and the cast on the next line.
        view = Utils.findRequiredView(source, R.id.addRefundGoodExpressBtn, "field 'mAddRefundGoodInfoBtn' and method 'addRefundGoodExpress'");
        target.mAddRefundGoodInfoBtn = Utils.castView(view, R.id.addRefundGoodExpressBtn, "field 'mAddRefundGoodInfoBtn'", TextView.class);
        addRefundGoodExpressViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addRefundGoodExpress();
            }
        });
        // Refund detail views. Field names mix the m prefix with unprefixed ones such as
        // refundReasonValueTv, and each is assigned under its exact field name.
        target.mRefundLayout = Utils.findRequiredViewAsType(source, R.id.refundLayout, "field 'mRefundLayout'", LinearLayout.class);
        target.mRefundReasonLabelTv = Utils.findRequiredViewAsType(source, R.id.refundReasonLabelTv, "field 'mRefundReasonLabelTv'", TextView.class);
        target.refundReasonValueTv = Utils.findRequiredViewAsType(source, R.id.refundReasonValueTv, "field 'refundReasonValueTv'", TextView.class);
        target.refundApplyMoneyLabelTv = Utils.findRequiredViewAsType(source, R.id.refundApplyMoneyLabelTv, "field 'refundApplyMoneyLabelTv'", TextView.class);
        target.refundApplyMoneyValueTv = Utils.findRequiredViewAsType(source, R.id.refundApplyMoneyValueTv, "field 'refundApplyMoneyValueTv'", TextView.class);
        target.mRefundMoneyLayout = Utils.findRequiredViewAsType(source, R.id.refundMoneyLayout, "field 'mRefundMoneyLayout'", LinearLayout.class);
        target.refundMoneyLabelTv = Utils.findRequiredViewAsType(source, R.id.refundMoneyLabelTv, "field 'refundMoneyLabelTv'", TextView.class);
        target.refundMoneyValueTv = Utils.findRequiredViewAsType(source, R.id.refundMoneyValueTv, "field 'refundMoneyValueTv'", TextView.class);
        target.refundRemarkLayout = Utils.findRequiredViewAsType(source, R.id.refundRemarkLayout, "field 'refundRemarkLayout'", LinearLayout.class);
        target.refundRemarkLabelTv = Utils.findRequiredViewAsType(source, R.id.refundRemarkLabelTv, "field 'refundRemarkLabelTv'", TextView.class);
        target.refundRemarkValueTv = Utils.findRequiredViewAsType(source, R.id.refundRemarkValueTv, "field 'refundRemarkValueTv'", TextView.class);
        target.mImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'mImageRecyclerView'", RecyclerView.class);
        target.refundExpressCompanyLayout = Utils.findRequiredViewAsType(source, R.id.refundExpressCompanyLayout, "field 'refundExpressCompanyLayout'", LinearLayout.class);
        target.refundExpressCompanyValueTv = Utils.findRequiredViewAsType(source, R.id.refundExpressCompanyValueTv, "field 'refundExpressCompanyValueTv'", TextView.class);
        target.refundExpressCodeLayout = Utils.findRequiredViewAsType(source, R.id.refundExpressCodeLayout, "field 'refundExpressCodeLayout'", LinearLayout.class);
        target.refundExpressCodeValueTv = Utils.findRequiredViewAsType(source, R.id.refundExpressCodeValueTv, "field 'refundExpressCodeValueTv'", TextView.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
        target.mContactsTv = Utils.findRequiredViewAsType(source, R.id.contactsTv, "field 'mContactsTv'", TextView.class);
        target.mAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.addressDetailTv, "field 'mAddressDetailTv'", TextView.class);
        target.mStoreNameTv = Utils.findRequiredViewAsType(source, R.id.storeNameTv, "field 'mStoreNameTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mBuyerRemarkLayout = Utils.findRequiredViewAsType(source, R.id.buyerRemarkLayout, "field 'mBuyerRemarkLayout'", LinearLayout.class);
        target.mBuyerRemarkTv = Utils.findRequiredViewAsType(source, R.id.buyerRemarkTv, "field 'mBuyerRemarkTv'", TextView.class);
        target.mSellerRemarkLayout = Utils.findRequiredViewAsType(source, R.id.sellerRemarkLayout, "field 'mSellerRemarkLayout'", LinearLayout.class);
        target.mSellerRemarkTv = Utils.findRequiredViewAsType(source, R.id.sellerRemarkTv, "field 'mSellerRemarkTv'", TextView.class);
        target.mCreateDateTv = Utils.findRequiredViewAsType(source, R.id.createDateTv, "field 'mCreateDateTv'", TextView.class);
        target.mPayWayTv = Utils.findRequiredViewAsType(source, R.id.payWayTv, "field 'mPayWayTv'", TextView.class);
        target.mProductTotalTv = Utils.findRequiredViewAsType(source, R.id.productTotalTv, "field 'mProductTotalTv'", TextView.class);
        target.mFreightTv = Utils.findRequiredViewAsType(source, R.id.freightTv, "field 'mFreightTv'", TextView.class);
        target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'mCouponTv'", TextView.class);
        target.mPayMoneyTv = Utils.findRequiredViewAsType(source, R.id.payMoneyTv, "field 'mPayMoneyTv'", TextView.class);
        target.mOrderBottomLayout = Utils.findRequiredViewAsType(source, R.id.orderBottomLayout, "field 'mOrderBottomLayout'", LinearLayout.class);
        // Bottom action buttons. Each uses an item-prefixed id and its own handler, and
        // viewExpress is also the handler for the express code text above.
        view = Utils.findRequiredView(source, R.id.itemCancelBtn, "field 'mCancelBtn' and method 'cancelOrder'");
        target.mCancelBtn = Utils.castView(view, R.id.itemCancelBtn, "field 'mCancelBtn'", TextView.class);
        cancelBtnViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.itemPayBtn, "field 'mPayBtn' and method 'payOrder'");
        target.mPayBtn = Utils.castView(view, R.id.itemPayBtn, "field 'mPayBtn'", TextView.class);
        payBtnViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.payOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.itemApplyRefundMoneyBtn, "field 'mApplyRefundMoneyBtn' and method 'applyRefundMoney'");
        target.mApplyRefundMoneyBtn = Utils.castView(view, R.id.itemApplyRefundMoneyBtn, "field 'mApplyRefundMoneyBtn'", TextView.class);
        applyRefundMoneyBtnViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.applyRefundMoney();
            }
        });
        view = Utils.findRequiredView(source, R.id.itemApplyRefundGoodsBtn, "field 'mApplyRefundGoodsBtn' and method 'applyRefundGoods'");
        target.mApplyRefundGoodsBtn = Utils.castView(view, R.id.itemApplyRefundGoodsBtn, "field 'mApplyRefundGoodsBtn'", TextView.class);
        applyRefundGoodsBtnViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.applyRefundGoods();
            }
        });
        view = Utils.findRequiredView(source, R.id.itemViewExpressBtn, "field 'mViewExpressBtn' and method 'viewExpress'");
        target.mViewExpressBtn = Utils.castView(view, R.id.itemViewExpressBtn, "field 'mViewExpressBtn'", TextView.class);
        viewExpressBtnViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewExpress();
            }
        });
        view = Utils.findRequiredView(source, R.id.orderFinishBtn, "field 'mOrderFinishBtn' and method 'finishOrder'");
        target.mOrderFinishBtn = Utils.castView(view, R.id.orderFinishBtn, "field 'mOrderFinishBtn'", TextView.class);
        orderFinishBtnViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishOrder();
            }
        });
        // The last lookup. If construction reaches the end, every target field and every reference
        // field is non-null.
        target.mTvPickUp = Utils.findRequiredViewAsType(source, R.id.tvPickUp, "field 'mTvPickUp'", TextView.class);
    }

    /**
     * Subclasses that override this must call super.unbind, or the fields, listeners and target
     * here stay in place.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so the null check and all the clears below act on the same
        // object.
        T target = this.target;
        // The guard for a repeated call. The first unbind leaves this.target null, so a second
        // call throws instead of failing later on a null view reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field the constructor assigned, in the same order, so the activity no
        // longer holds the views. Code that reads these fields after unbind sees null.
        target.mTvScore = null;
        target.mLayoutScore = null;
        target.mTvRatio = null;
        target.mTvRatioPrice = null;
        target.mLayoutRatio = null;
        target.mItemShit = null;
        target.mTvAgressRefundGoods = null;
        target.mTvAgressRefundMoney = null;
        target.mTvReceiveRefundGodds = null;
        target.mLayoutConpon = null;
        target.mItemCancelRefundMoney = null;
        target.mItemCancelRefundGoods = null;
        target.mItemCheckGroupBuy = null;
        target.mItemGoGroupBuy = null;
        target.mLayoutMoney = null;
        target.mTvSellerBuyerPayMoney = null;
        target.mRvSellerProduct1 = null;
        target.mTvSellerFeight1 = null;
        target.mTvSellerRecevieMoney = null;
        target.mRvSellerProduct2 = null;
        target.mTvSellerFeight2 = null;
        target.mLayoutSeller = null;
        target.mTvMoneyTag = null;
        target.mTvOrderExpressCode = null;
        target.mLayoutOrderExpressCode = null;
        target.mTvCS = null;
        target.mTvShareGoko = null;
        target.mLayoutShareGoko = null;
        target.mTvHtb = null;
        target.mStatusTv = null;
        target.mRefundGoodTipsTv = null;
        target.mOrderCodeTv = null;
        target.mAddRefundGoodInfoBtn = null;
        target.mRefundLayout = null;
        target.mRefundReasonLabelTv = null;
        target.refundReasonValueTv = null;
        target.refundApplyMoneyLabelTv = null;
        target.refundApplyMoneyValueTv = null;
        target.mRefundMoneyLayout = null;
        target.refundMoneyLabelTv = null;
        target.refundMoneyValueTv = null;
        target.refundRemarkLayout = null;
        target.refundRemarkLabelTv = null;
        target.refundRemarkValueTv = null;
        target.mImageRecyclerView = null;
        target.refundExpressCompanyLayout = null;
        target.refundExpressCompanyValueTv = null;
        target.refundExpressCodeLayout = null;
        target.refundExpressCodeValueTv = null;
        target.mPhoneTv = null;
        target.mContactsTv = null;
        target.mAddressDetailTv = null;
        target.mStoreNameTv = null;
        target.mRecyclerView = null;
        target.mBuyerRemarkLayout = null;
        target.mBuyerRemarkTv = null;
        target.mSellerRemarkLayout = null;
        target.mSellerRemarkTv = null;
        target.mCreateDateTv = null;
        target.mPayWayTv = null;
        target.mProductTotalTv = null;
        target.mFreightTv = null;
        target.mCouponTv = null;
        target.mPayMoneyTv = null;
        target.mOrderBottomLayout = null;
        target.mCancelBtn = null;
        target.mPayBtn = null;
        target.mApplyRefundMoneyBtn = null;
        target.mApplyRefundGoodsBtn = null;
        target.mViewExpressBtn = null;
        target.mOrderFinishBtn = null;
        target.mTvPickUp = null;

        // Removing each listener drops the anonymous class that holds the final target, so the
        // views no longer reach the activity. Each reference is then nulled. These calls cannot
        // hit null, because an object that exists only came from a constructor that set them all.
        itemShitViewRef.setOnClickListener(null);
        itemShitViewRef = null;
        agressRefundGoodsViewRef.setOnClickListener(null);
        agressRefundGoodsViewRef = null;
        agressRefundMoneyViewRef.setOnClickListener(null);
        agressRefundMoneyViewRef = null;
        receiveRefundGoddsViewRef.setOnClickListener(null);
        receiveRefundGoddsViewRef = null;
        cancelRefundMoneyViewRef.setOnClickListener(null);
        cancelRefundMoneyViewRef = null;
        cancelRefundGoodsViewRef.setOnClickListener(null);
        cancelRefundGoodsViewRef = null;
        checkGroupBuyViewRef.setOnClickListener(null);
        checkGroupBuyViewRef = null;
        goGroupBuyViewRef.setOnClickListener(null);
        goGroupBuyViewRef = null;
        orderExpressCodeViewRef.setOnClickListener(null);
        orderExpressCodeViewRef = null;
        csViewRef.setOnClickListener(null);
        csViewRef = null;
        addRefundGoodExpressViewRef.setOnClickListener(null);
        addRefundGoodExpressViewRef = null;
        cancelBtnViewRef.setOnClickListener(null);
        cancelBtnViewRef = null;
        payBtnViewRef.setOnClickListener(null);
        payBtnViewRef = null;
        applyRefundMoneyBtnViewRef.setOnClickListener(null);
        applyRefundMoneyBtnViewRef = null;
        applyRefundGoodsBtnViewRef.setOnClickListener(null);
        applyRefundGoodsBtnViewRef = null;
        viewExpressBtnViewRef.setOnClickListener(null);
        viewExpressBtnViewRef = null;
        orderFinishBtnViewRef.setOnClickListener(null);
        orderFinishBtnViewRef = null;

        // Done last, so that any later unbind call fails the guard at its top.
        this.target = null;
    }
}
