/*
 * Rental order as listed; MyOrderActivity shows its id, shop, vehicle, bookTime, totalFee and
 * status, while score and mark hold the rating.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry;

/**
 * 租车订单
 */
public class RentOrder {
    public long id;
    public long shopId;
    public String shopName;
    public String vehicle;
    public String bookTime;
    public double totalFee;
    public String status;
    public double score;
    public String mark;
}
