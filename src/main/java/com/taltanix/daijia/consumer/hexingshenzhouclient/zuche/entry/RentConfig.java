/*
 * Fee settings from getRentConfig; each field has a matching field in RentParameter.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry;

/**
 * 租车设置：各项费用
 */
public class RentConfig {
    public double noDeductible;
    public double insurance;
    public double safetySeatFee;
    public double gpsFee;
    public double counterFee;
}
