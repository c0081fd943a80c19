package com.taltanix.daijia.consumer.hexingshenzhouclient.view;

/**
 * 待付款的订单（extra orderId、orderType）
 */
public class PostPaid extends BaseActivity {
}
