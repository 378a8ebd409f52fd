package com.valvitor.dolphins.shared.constant;

/**
 * EventBus 事件类型, carried by EventMessage.
 */
public enum Event {
    // 主页导航 (MainActivity)
    viewHome,
    viewCategory,
    viewNearStore,
    viewUserCenter,
    viewCart,
    goToLogin,
    finishMain,
    changeCategory,
    // 登录
    loginSuccess,
    // 社区
    changeComment,
    // 钱包
    transferSuccess,
    // 集赞
    likeBuyProduct,
    // 商品与订单
    cartAmountUpdate,
    createOrderSuccess,
    sendSelectDialog,
    paySuccess,
    cancelOrder,
    refundOrder,
    finishOrder
}
