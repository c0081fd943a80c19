/*
 * Collects every value needed to create a rental order. The fields match
 * ZuCheService.createRentOrder's form fields one for one and in the same order; only appKey is
 * absent here. Keep the two in step when a field is added or moved. Ints and doubles default to 0
 * and are sent as 0, while a String left null is omitted from the form.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry;

/**
 * 创建预约单的参数
 */
public class RentParameter {
    public int takeCarWay;
    public int backCarWay;
    public int rentTime;
    public long shopId;
    public String shopName;
    public String category;
    public String bookTime;
    public long passengerId;
    public String passengerName;
    public String passengerPhone;
    public String passengerPhoneUse;
    public long companyId;
    public String companyName;
    public double gasFee;
    public double noDeductible;
    public double driverFee;
    public double safetySeatFee;
    public double insurance;
    public double remoteBackFee;
    public double gpsFee;
    public double peccancyFee;
    public String memo;
    public double rentFee;
    public double totalFee;
    public double startLng;
    public double startLat;
    public double endLng;
    public double endLat;
    public String startAddress;
    public String endAddress;
    public String vehicle;
    public double takeCarFee;
    public double backCarFee;
    public double takeCarDis;
    public double backCarDis;
    public double counterFee;
    public int payType;
}
