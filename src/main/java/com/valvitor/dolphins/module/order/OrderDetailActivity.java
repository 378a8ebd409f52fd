/*
 * Shows one order fetched by its code and offers only the actions its state allows. loadData asks
 * IOrderService for the order and, when it has an orderMain, setData stores it in mOrder, fills
 * the views and picks the buttons from the side (buyer or store), the order status and the
 * refund's type and status. Actions that change the order ask through confirm or input first, then
 * request sends the call, toasts, posts an event on EventBus and calls loadData again so the
 * screen follows the new state. mOrder stays null until the first load succeeds.
 */
package com.valvitor.dolphins.module.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.auth.event.MsgStatus;
import com.valvitor.dolphins.module.wallet.adapter.WallDetailProdcutAdapter;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Order;
import com.valvitor.dolphins.shared.bean.api.RequestResult;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.component.dialog.WJDialog;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IOrderService;
import com.valvitor.dolphins.shared.util.CSUtils;
import com.valvitor.dolphins.shared.util.EventUtil;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import io.reactivex.Observable;

import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情 of the "orderCode" extra, as the buyer or, with the "isStore" extra, as the store that
 * serves it. The buttons shown follow the order's status and its refund; each action reloads the
 * order and posts the event the order lists reload on.
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate; none of these may be touched before that call.
     */
    @BindView(R.id.tvScore) TextView mTvScore;
    @BindView(R.id.layoutScore) LinearLayout mLayoutScore;
    @BindView(R.id.tvRatio) TextView mTvRatio;
    @BindView(R.id.tvRatioPrice) TextView mTvRatioPrice;
    @BindView(R.id.layoutRatio) LinearLayout mLayoutRatio;
    @BindView(R.id.itemShit) TextView mItemShit;
    @BindView(R.id.tvAgressRefundGoods) TextView mTvAgressRefundGoods;
    @BindView(R.id.tvAgressRefundMoney) TextView mTvAgressRefundMoney;
    @BindView(R.id.tvReceiveRefundGodds) TextView mTvReceiveRefundGodds;
    @BindView(R.id.layoutConpon) LinearLayout mLayoutConpon;
    @BindView(R.id.itemCancelRefundMoney) TextView mItemCancelRefundMoney;
    @BindView(R.id.itemCancelRefundGoods) TextView mItemCancelRefundGoods;
    @BindView(R.id.itemCheckGroupBuy) TextView mItemCheckGroupBuy;
    @BindView(R.id.itemGoGroupBuy) TextView mItemGoGroupBuy;
    @BindView(R.id.layoutMoney) LinearLayout mLayoutMoney;
    @BindView(R.id.tvSellerBuyerPayMoney) TextView mTvSellerBuyerPayMoney;
    @BindView(R.id.rvSellerProduct1) RecyclerView mRvSellerProduct1;
    @BindView(R.id.tvSellerFeight1) TextView mTvSellerFeight1;
    @BindView(R.id.tvSellerRecevieMoney) TextView mTvSellerRecevieMoney;
    @BindView(R.id.rvSellerProduct2) RecyclerView mRvSellerProduct2;
    @BindView(R.id.tvSellerFeight2) TextView mTvSellerFeight2;
    @BindView(R.id.layoutSeller) LinearLayout mLayoutSeller;
    @BindView(R.id.tvMoneyTag) TextView mTvMoneyTag;
    @BindView(R.id.tvOrderExpressCode) TextView mTvOrderExpressCode;
    @BindView(R.id.layoutOrderExpressCode) LinearLayout mLayoutOrderExpressCode;
    @BindView(R.id.tvCS) TextView mTvCS;
    @BindView(R.id.tvShareGoko) TextView mTvShareGoko;
    @BindView(R.id.layoutShareGoko) LinearLayout mLayoutShareGoko;
    @BindView(R.id.tvHtb) TextView mTvHtb;
    @BindView(R.id.statusTv) TextView mStatusTv;
    @BindView(R.id.refundGoodTipsTv) TextView mRefundGoodTipsTv;
    @BindView(R.id.orderCodeTv) TextView mOrderCodeTv;
    @BindView(R.id.addRefundGoodExpressBtn) TextView mAddRefundGoodInfoBtn;
    @BindView(R.id.refundLayout) LinearLayout mRefundLayout;
    @BindView(R.id.refundReasonLabelTv) TextView mRefundReasonLabelTv;
    @BindView(R.id.refundReasonValueTv) TextView refundReasonValueTv;
    @BindView(R.id.refundApplyMoneyLabelTv) TextView refundApplyMoneyLabelTv;
    @BindView(R.id.refundApplyMoneyValueTv) TextView refundApplyMoneyValueTv;
    @BindView(R.id.refundMoneyLayout) LinearLayout mRefundMoneyLayout;
    @BindView(R.id.refundMoneyLabelTv) TextView refundMoneyLabelTv;
    @BindView(R.id.refundMoneyValueTv) TextView refundMoneyValueTv;
    @BindView(R.id.refundRemarkLayout) LinearLayout refundRemarkLayout;
    @BindView(R.id.refundRemarkLabelTv) TextView refundRemarkLabelTv;
    @BindView(R.id.refundRemarkValueTv) TextView refundRemarkValueTv;
    @BindView(R.id.imageRecyclerView) RecyclerView mImageRecyclerView;
    @BindView(R.id.refundExpressCompanyLayout) LinearLayout refundExpressCompanyLayout;
    @BindView(R.id.refundExpressCompanyValueTv) TextView refundExpressCompanyValueTv;
    @BindView(R.id.refundExpressCodeLayout) LinearLayout refundExpressCodeLayout;
    @BindView(R.id.refundExpressCodeValueTv) TextView refundExpressCodeValueTv;
    @BindView(R.id.phoneTv) TextView mPhoneTv;
    @BindView(R.id.contactsTv) TextView mContactsTv;
    @BindView(R.id.addressDetailTv) TextView mAddressDetailTv;
    @BindView(R.id.storeNameTv) TextView mStoreNameTv;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.buyerRemarkLayout) LinearLayout mBuyerRemarkLayout;
    @BindView(R.id.buyerRemarkTv) TextView mBuyerRemarkTv;
    @BindView(R.id.sellerRemarkLayout) LinearLayout mSellerRemarkLayout;
    @BindView(R.id.sellerRemarkTv) TextView mSellerRemarkTv;
    @BindView(R.id.createDateTv) TextView mCreateDateTv;
    @BindView(R.id.payWayTv) TextView mPayWayTv;
    @BindView(R.id.productTotalTv) TextView mProductTotalTv;
    @BindView(R.id.freightTv) TextView mFreightTv;
    @BindView(R.id.couponTv) TextView mCouponTv;
    @BindView(R.id.payMoneyTv) TextView mPayMoneyTv;
    @BindView(R.id.orderBottomLayout) LinearLayout mOrderBottomLayout;
    @BindView(R.id.itemCancelBtn) TextView mCancelBtn;
    @BindView(R.id.itemPayBtn) TextView mPayBtn;
    @BindView(R.id.itemApplyRefundMoneyBtn) TextView mApplyRefundMoneyBtn;
    @BindView(R.id.itemApplyRefundGoodsBtn) TextView mApplyRefundGoodsBtn;
    @BindView(R.id.itemViewExpressBtn) TextView mViewExpressBtn;
    @BindView(R.id.orderFinishBtn) TextView mOrderFinishBtn;
    @BindView(R.id.tvPickUp) TextView mTvPickUp;

    /**
     * Read once from the intent; every service call and the customer-service message use it.
     */
    private String mOrderCode;
    /**
     * True switches to the store's side: seller money block and store buttons instead of the
     * buyer's.
     */
    private boolean mIsStore;
    private Order mOrder;
    /**
     * Created with the activity object, before onCreate runs.
     */
    private IOrderService mOrderService = ServiceManager.getInstance().createService(IOrderService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        mOrderCode = getIntent().getStringExtra("orderCode");
        mIsStore = getIntent().getBooleanExtra("isStore", false);
        setTitle("订单详情");
        setLeftBlack();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRvSellerProduct1.setLayoutManager(new LinearLayoutManager(this));
        mRvSellerProduct2.setLayoutManager(new LinearLayoutManager(this));
        mImageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Hidden until setData finds at least one visible bottom button.
        mOrderBottomLayout.setVisibility(View.GONE);
        loadData();
    }

    private void loadData() {
        APIManager.startRequest(mOrderService.getOrderDetail(mOrderCode), new BaseRequestListener<Order>(this) {
            @Override
            public void onSuccess(Order result) {
                super.onSuccess(result);
                // A null result or one without orderMain leaves the screen unchanged, since
                // setData reads orderMain with no check.
                if (result != null && result.orderMain != null) setData(result);
            }
        });
    }

    private void setData(Order order) {
        mOrder = order;
        Order.OrderMain main = order.orderMain;
        Order.Refund refund = order.refund;
        mStatusTv.setText(main.statusStr);
        mOrderCodeTv.setText(String.format("订单号：%s", main.orderCode));
        // setText hides the given view when the text is null or empty; here that is the pick-up
        // line itself.
        setText(mTvPickUp, main.pickUpStr, mTvPickUp);
        // The label is added only with a value, so an empty contact hides the line rather than
        // showing a bare label.
        setText(mContactsTv, TextUtils.isEmpty(main.contacts) ? null : "收货人：" + main.contacts, mContactsTv);
        setText(mPhoneTv, TextUtils.isEmpty(main.phone) ? null : "联系电话：" + main.phone, mPhoneTv);
        setText(mAddressDetailTv, TextUtils.isEmpty(main.address) ? null : "收货地址：" + main.address, mAddressDetailTv);
        setText(mStoreNameTv, main.storeName, mStoreNameTv);
        mRecyclerView.setAdapter(new WallDetailProdcutAdapter(order.products));
        setText(mBuyerRemarkTv, main.buyerRemark, mBuyerRemarkLayout);
        setText(mSellerRemarkTv, main.sellerRemark, mSellerRemarkLayout);
        // A null express name shows as empty; the whole express row is hidden when there is no
        // express code.
        setText(mTvOrderExpressCode, TextUtils.isEmpty(main.expressCode) ? null
                : String.format("%s 快递单号：%s", nonNull(main.expressName), main.expressCode), mLayoutOrderExpressCode);
        mCreateDateTv.setText(String.format("下单时间：%s", nonNull(main.createDate)));
        setText(mPayWayTv, TextUtils.isEmpty(main.payTypeStr) ? null : "支付方式：" + main.payTypeStr, mPayWayTv);

        // 买家看到付款明细, 门店看到买家实付与应收
        show(mLayoutMoney, !mIsStore);
        show(mLayoutSeller, mIsStore);
        show(mRecyclerView, !mIsStore);
        mProductTotalTv.setText("商品总额：" + money(main.productMoney));
        mFreightTv.setText("运费：" + money(main.freight));
        // Deductions show with a minus sign and only when above zero; zero or less hides the row.
        setText(mCouponTv, main.couponMoney > 0 ? "-" + money(main.couponMoney) : null, mLayoutConpon);
        setText(mTvScore, main.scoreMoney > 0 ? "-" + money(main.scoreMoney) : null, mLayoutScore);
        mTvRatio.setText(String.format("会员折扣(%s折)", nonNull(main.ratio)));
        setText(mTvRatioPrice, main.ratioMoney > 0 ? "-" + money(main.ratioMoney) : null, mLayoutRatio);
        setText(mTvHtb, main.htbMoney > 0 ? "海屯币抵扣：-" + money(main.htbMoney) : null, mTvHtb);
        // Status 1 is the one where cancel and pay are offered, so the amount is labelled as still
        // to be paid.
        mTvMoneyTag.setText(main.status == 1 ? "需付款" : "实付款");
        mPayMoneyTv.setText(money(main.payMoney));
        mTvSellerBuyerPayMoney.setText("买家实付：" + money(main.payMoney));
        mRvSellerProduct1.setAdapter(new WallDetailProdcutAdapter(order.products));
        mTvSellerFeight1.setText("运费：" + money(main.freight));
        mTvSellerRecevieMoney.setText("门店应收：" + money(main.totalMoney));

        show(mRefundLayout, refund != null);
        if (refund != null) {
            // Type 1 is labelled a money refund and any other type a return; the button checks
            // below use 2 for returns.
            boolean isMoney = refund.type == 1;
            mRefundReasonLabelTv.setText(isMoney ? "退款原因" : "退货原因");
            refundReasonValueTv.setText(refund.reason);
            refundApplyMoneyLabelTv.setText(isMoney ? "申请退款金额" : "申请退货金额");
            refundApplyMoneyValueTv.setText(money(refund.applyMoney));
            refundMoneyLabelTv.setText("实退金额");
            // The refunded amount row appears only once it is above zero.
            setText(refundMoneyValueTv, refund.refundMoney > 0 ? money(refund.refundMoney) : null, mRefundMoneyLayout);
            refundRemarkLabelTv.setText("备注");
            setText(refundRemarkValueTv, refund.remark, refundRemarkLayout);
            mImageRecyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_order_refund_image, refund.images) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.ivRefundImage), item);
                }
            });
            setText(refundExpressCompanyValueTv, refund.expressName, refundExpressCompanyLayout);
            setText(refundExpressCodeValueTv, refund.expressCode, refundExpressCodeLayout);
        }

        int status = main.status;
        boolean buyer = !mIsStore;
        boolean noRefund = refund == null;
        // With no refund, type 0 and status -1 match none of the refund checks below, so no refund
        // button shows.
        int refundType = noRefund ? 0 : refund.type;
        int refundStatus = noRefund ? -1 : refund.status;
        // Buyer buttons by status: 1 cancel and pay, 2 apply refund, 3 apply return and confirm
        // receipt, the last three only without a refund; e.g. buyer, status 3, no refund shows
        // return and finish.
        show(mCancelBtn, buyer && status == 1);
        show(mPayBtn, buyer && status == 1);
        show(mApplyRefundMoneyBtn, buyer && status == 2 && noRefund);
        show(mApplyRefundGoodsBtn, buyer && status == 3 && noRefund);
        show(mOrderFinishBtn, buyer && status == 3 && noRefund);
        show(mViewExpressBtn, !TextUtils.isEmpty(main.expressCode));
        // For the buyer, refund status 0 allows withdrawing the request and status 1 of a return
        // asks for the return shipment and shows its tip.
        show(mItemCancelRefundMoney, buyer && refundType == 1 && refundStatus == 0);
        show(mItemCancelRefundGoods, buyer && refundType == 2 && refundStatus == 0);
        show(mAddRefundGoodInfoBtn, buyer && refundType == 2 && refundStatus == 1);
        show(mRefundGoodTipsTv, buyer && refundType == 2 && refundStatus == 1);
        show(mItemCheckGroupBuy, !TextUtils.isEmpty(main.groupCode));
        // The store can ship only a status 2 order that has no refund.
        show(mItemShit, mIsStore && status == 2 && noRefund);
        // For the store, status 0 allows agreeing to a refund or return, and status 2 of a return
        // allows confirming the goods came back.
        show(mTvAgressRefundMoney, mIsStore && refundType == 1 && refundStatus == 0);
        show(mTvAgressRefundGoods, mIsStore && refundType == 2 && refundStatus == 0);
        show(mTvReceiveRefundGodds, mIsStore && refundType == 2 && refundStatus == 2);
        // Must come after every show call above, since it reads their visibility: the bar appears
        // only if any direct child ended up visible.
        boolean hasButton = false;
        for (int i = 0; i < mOrderBottomLayout.getChildCount(); i++) {
            hasButton |= mOrderBottomLayout.getChildAt(i).getVisibility() == View.VISIBLE;
        }
        show(mOrderBottomLayout, hasButton);
    }

    public void cancelOrder() {
        confirm("确定取消订单吗？", () -> request(mOrderService.cancelOrder(mOrderCode), "订单已取消", new EventMessage(Event.cancelOrder)));
    }

    public void payOrder() {
        // Needs a loaded order, since the amount comes from mOrder.
        confirm(String.format("确定支付%s吗？", money(mOrder.orderMain.payMoney)),
                () -> request(mOrderService.payOrder(mOrderCode), "支付成功", new EventMessage(Event.paySuccess)));
    }

    public void applyRefundMoney() {
        // An empty reason is refused by input; type 1 here and 2 in applyRefundGoods match
        // refund.type read in setData.
        input("申请退款", new String[]{"请填写退款原因"},
                values -> request(mOrderService.applyRefund(mOrderCode, 1, values[0]), "申请成功", new EventMessage(Event.refundOrder)));
    }

    public void applyRefundGoods() {
        input("申请退货", new String[]{"请填写退货原因"},
                values -> request(mOrderService.applyRefund(mOrderCode, 2, values[0]), "申请成功", new EventMessage(Event.refundOrder)));
    }

    public void viewExpress() {
        // Does nothing before the first load or when the order has no express code.
        if (mOrder == null || TextUtils.isEmpty(mOrder.orderMain.expressCode)) return;
        WJDialog dialog = new WJDialog(this);
        dialog.setTitle("物流信息");
        dialog.setContentText(String.format("快递公司：%s\n快递单号：%s", nonNull(mOrder.orderMain.expressName), mOrder.orderMain.expressCode));
        dialog.show();
    }

    public void finishOrder() {
        confirm("确认已收到商品吗？", () -> request(mOrderService.finishOrder(mOrderCode), "已确认收货", new EventMessage(Event.finishOrder)));
    }

    public void onGoCS() {
        CSUtils.start(this, "正在查看订单：" + mOrderCode);
    }

    public void addRefundGoodExpress() {
        input("填写退货物流", new String[]{"请填写快递公司", "请填写快递单号"},
                values -> request(mOrderService.addRefundExpress(mOrderCode, values[0], values[1]), "提交成功", new EventMessage(Event.refundOrder)));
    }

    /**
     * 拼团: opens the group-buy product, where its group is shown.
     */
    public void itemGoGroupBuy() {
        // Uses the first product's skuId; nothing happens before a load or with no products.
        if (mOrder == null || mOrder.products.isEmpty()) return;
        EventUtil.viewProductDetail(this, mOrder.products.get(0).skuId, false);
    }

    public void onMTvAgressRefundGoodsClicked() {
        // Agreeing to a return and to a refund call the same agreeRefund; only the texts differ.
        confirm("确定同意退货吗？", () -> request(mOrderService.agreeRefund(mOrderCode), "已同意退货", new EventMessage(Event.refundOrder)));
    }

    public void onMTvAgressRefundMoneyClicked() {
        confirm("确定同意退款吗？", () -> request(mOrderService.agreeRefund(mOrderCode), "已同意退款", new EventMessage(Event.refundOrder)));
    }

    public void onMTvReceiveRefundGoddsClicked() {
        confirm("确认已收到退货吗？", () -> request(mOrderService.receiveRefundGoods(mOrderCode), "已确认收到退货", new EventMessage(Event.refundOrder)));
    }

    /**
     * 发货 (门店)
     */
    public void onViewClicked() {
        input("发货", new String[]{"请填写快递公司", "请填写快递单号"},
                values -> request(mOrderService.shipOrder(mOrderCode, values[0], values[1]), "发货成功", new MsgStatus(128)));
    }

    /**
     * 取消退款 or 取消退货
     */
    public void onViewClicked(View view) {
        // One handler for both cancel buttons: the view id picks only the prompt, the call is the
        // same cancelRefund.
        confirm(view.getId() == R.id.itemCancelRefundMoney ? "确定取消退款申请吗？" : "确定取消退货申请吗？",
                () -> request(mOrderService.cancelRefund(mOrderCode), "已取消申请", new EventMessage(Event.refundOrder)));
    }

    /**
     * Shared success path: toast, post the event for other screens, then reload so the buttons
     * follow the new state; failures are left to BaseRequestListener.
     */
    private void request(Observable<RequestResult<Object>> call, String success, Object event) {
        APIManager.startRequest(call, new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                ToastUtil.success(success);
                EventBus.getDefault().post(event);
                loadData();
            }
        });
    }

    private void confirm(String text, Runnable action) {
        WJDialog dialog = new WJDialog(this);
        dialog.setContentText(text);
        // Closed before the action runs, so the dialog is gone while the request is in flight.
        dialog.setOnConfirmListener(v -> {
            dialog.dismiss();
            action.run();
        });
        dialog.show();
    }

    /**
     * A dialog with one field per hint; an empty field toasts its hint and keeps the dialog open.
     */
    private void input(String title, String[] hints, Consumer<String[]> onConfirm) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText[] fields = new EditText[hints.length];
        for (int i = 0; i < hints.length; i++) {
            fields[i] = new EditText(this);
            fields[i].setHint(hints[i]);
            layout.addView(fields[i]);
        }
        // The positive button gets a null listener here and its own listener after show, because
        // the default one would close the dialog even with an empty field, and getButton returns
        // the button only once shown.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setView(layout)
                .setNegativeButton("取消", null).setPositiveButton("确定", null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String[] values = new String[hints.length];
            for (int i = 0; i < hints.length; i++) {
                // Trimmed, so spaces alone count as empty; checking stops at the first empty
                // field, whose hint is toasted.
                values[i] = fields[i].getText().toString().trim();
                if (values[i].isEmpty()) {
                    ToastUtil.error(hints[i]);
                    return;
                }
            }
            dialog.dismiss();
            onConfirm.accept(values);
        });
    }

    /**
     * The hidden view may be the text view itself or the row around it.
     */
    private static void setText(TextView textView, String text, View layout) {
        textView.setText(text);
        show(layout, !TextUtils.isEmpty(text));
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static String money(long cent) {
        // Amounts arrive in cents and are converted for display.
        return MoneyUtil.centToYuan¥StrNoZero(cent);
    }

    private static String nonNull(String text) {
        // Keeps the word "null" out of formatted strings.
        return text == null ? "" : text;
    }
}
