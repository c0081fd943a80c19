/*
 * Declares the car model: querying cars by optional filters with paging and location, and reading
 * real-name status. Unlike ZuCheService, its methods take no appKey and return data without the
 * HttpResult envelope.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.Page;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentCar;

import rx.Observable;

public interface CarContract {
    interface CarModel {
        Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId, Long displacementId, Long transmissionId, Long price
                , Long seat, int page, int rows, Long shopId, Double lat, Double lng);

        Observable<RealNameResult> queryRealName(String phone);
    }
}
