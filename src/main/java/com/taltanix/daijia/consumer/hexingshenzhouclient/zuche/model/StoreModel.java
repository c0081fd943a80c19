/*
 * Queries a Page of rental shops for a city and position by forwarding cityName, lat and lng, plus
 * the constant key string, to zuCheService.queryRentShops. No page or rows arguments are sent, so
 * the caller cannot choose which page comes back. The request subscribes on the IO scheduler, goes
 * through RxSchedulers.sTransformer, and is observed on the Android main thread.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.model;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.Page;
import com.taltanix.daijia.consumer.hexingshenzhouclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api.Api;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract.StoreContract;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreModel implements StoreContract.SCModel {

    /**
     * 查询门店
     *
     * @param cityName 城市名
     * @param lat      纬度
     * @param lng      经度
     * @return Observable
     */
    @Override
    public Observable<Page<RentStore>> queryStore(String cityName, double lat, double lng) {
        return Api.getInstance().zuCheService
                .queryRentShops(cityName, lat, lng, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentStore>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
