/*
 * Filter property; its id selects RentScreen values through queryRentScreen.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry;

/**
 * 筛选的属性（车型、品牌等）
 */
public class RentProperty {
    public long id;
    public String name;
}
