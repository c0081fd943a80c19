/*
 * One filter value; propertyId names the RentProperty it belongs to.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry;

/**
 * 属性下的筛选值
 */
public class RentScreen {
    public long id;
    public long propertyId;
    public String name;
}
