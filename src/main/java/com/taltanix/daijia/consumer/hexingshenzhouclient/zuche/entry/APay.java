/*
 * Alipay reply payload that carries one order string from the backend.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry;

/**
 * 支付宝支付：交给支付宝SDK的订单串
 */
public class APay {
    public String orderString;
}
