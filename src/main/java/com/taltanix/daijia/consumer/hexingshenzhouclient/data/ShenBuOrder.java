/*
 * Holds an order's id and its type; only the type has a setter.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.data;

/**
 * 查询到的订单，type 是订单种类（0 代驾，1 专车，2 货运，3 跑腿）
 */
public class ShenBuOrder {
    private long orderId;
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
