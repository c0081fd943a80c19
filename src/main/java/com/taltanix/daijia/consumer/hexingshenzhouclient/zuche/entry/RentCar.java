/*
 * Car listing; the id fields are the same filter ids that ZuCheService.queryRentCar accepts, and
 * shopId links to a RentStore.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry;

/**
 * 可租车辆，各个 id 是筛选值（RentScreen）的 id
 */
public class RentCar {
    public long id;
    public String name;
    public long shopId;
    public long typeId;
    public long brandId;
    public long displacementId;
    public long transmissionId;
    public long priceId;
    public long seatId;
    public double rentFee;
}
