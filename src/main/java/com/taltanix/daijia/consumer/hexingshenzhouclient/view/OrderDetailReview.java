package com.taltanix.daijia.consumer.hexingshenzhouclient.view;

/**
 * 待评价的订单（extra orderId、orderType）
 */
public class OrderDetailReview extends BaseActivity {
}
