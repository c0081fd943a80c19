/*
 * Verification record; its three photo fields hold strings in the same form the submit call sends.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry;

/**
 * 实名认证信息，verified 为 false 时还没有认证
 */
public class RealNameResult {
    public boolean verified;
    public String name;
    public String idcard;
    public String drivernumber;
    public String idcardpositivephoto;
    public String idcardbackphoto;
    public String driverphoto;
}
