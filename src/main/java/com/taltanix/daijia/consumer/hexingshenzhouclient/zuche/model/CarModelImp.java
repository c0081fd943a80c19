/*
 * Data layer for CarContract: queryRentCar fetches a page of rentable cars filtered by type,
 * brand, displacement, transmission, price, seat count and shop, near a given position, and
 * queryRealName looks up the real-name record for a phone number. Each method forwards its
 * arguments to Api's shared zuCheService and adds a constant key string as the last argument. The
 * request subscribes on the IO scheduler, passes through RxSchedulers.sTransformer, and delivers
 * results on the Android main thread.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.model;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.Page;
import com.taltanix.daijia.consumer.hexingshenzhouclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api.Api;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract.CarContract;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentCar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarModelImp implements CarContract.CarModel {

    @Override
    public Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId, Long displacementId, Long transmissionId, Long price
            , Long seat, int page, int rows, Long shopId, Double lat, Double lng) {
        return Api.getInstance().zuCheService
                .queryRentCar(typeId, brandId, displacementId, transmissionId, price, seat, page, rows, shopId, lat, lng, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentCar>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RealNameResult> queryRealName(String phone) {
        // Uses the same thread order as queryRentCar, but the transformer's type is inferred here
        // instead of written out.
        return Api.getInstance().zuCheService
                .queryRealName(phone, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
