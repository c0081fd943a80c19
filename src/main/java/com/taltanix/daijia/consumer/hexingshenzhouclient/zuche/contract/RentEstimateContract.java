/*
 * Declares the model call that rates an order by id, with a number and a mark.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract;

import rx.Observable;

public interface RentEstimateContract {
    interface RentEstimateModel {
        Observable<Object> rate(long id, double money, String mark);
    }
}
