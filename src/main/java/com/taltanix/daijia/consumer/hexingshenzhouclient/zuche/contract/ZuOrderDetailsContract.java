/*
 * Declares the order detail model: cancelling an order and fetching the shop record for an order,
 * both by order id.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract;

import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentStore;

import rx.Observable;

public interface ZuOrderDetailsContract {
    interface OrderDetailsModel {
        Observable<Object> cancelRentOrder(long id);

        Observable<RentStore> queryPhone(long id);
    }
}
