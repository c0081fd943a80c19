/*
 * Declares the shop model: a page of rental shops for a city name near a coordinate.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.Page;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentStore;

import rx.Observable;

public interface StoreContract {
    interface SCModel {
        Observable<Page<RentStore>> queryStore(String cityName, double lat, double lng);
    }
}
