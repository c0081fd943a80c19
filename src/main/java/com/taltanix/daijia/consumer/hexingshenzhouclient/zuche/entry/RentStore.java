/*
 * Shop record returned by the shop queries and by queryPhone, with coordinates and a phone.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry;

/**
 * 租车门店
 */
public class RentStore {
    public long id;
    public String name;
    public String city;
    public String address;
    public String phone;
    public double lat;
    public double lng;
}
