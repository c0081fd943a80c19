/*
 * Violation record from queryRegulationsRecords, with a fine and a points count.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry;

/**
 * 违章记录
 */
public class RentRecord {
    public long id;
    public String time;
    public String address;
    public String content;
    public double fine;
    public int points;
}
