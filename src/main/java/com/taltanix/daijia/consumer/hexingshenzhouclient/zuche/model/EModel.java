/*
 * Groups three rental requests without going through a contract interface: creating a reservation
 * from a RentParameter, loading the rental configuration, and finding shops near a position in a
 * city. Each builds its call on Api's shared zuCheService and appends the constant key string.
 * Each then subscribes on the IO scheduler, applies RxSchedulers.sTransformer, and switches
 * delivery to the Android main thread so subscribers can update views.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.model;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api.Api;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EModel {

    /**
     * 创建预约单
     *
     * @param parameter 配置参数
     * @return 返回的Observable
     */
    public Observable<Object> createRentOrder(RentParameter parameter) {
        // Every RentParameter field is read here and passed by position, so this list must stay in
        // the exact order of the service method's parameters, and adding a field means changing
        // both. A null parameter throws NullPointerException here, before any Observable exists.
        return Api.getInstance().zuCheService.createRentOrder(parameter.takeCarWay, parameter.backCarWay
                , parameter.rentTime, parameter.shopId, parameter.shopName, parameter.category, parameter.bookTime
                , parameter.passengerId, parameter.passengerName, parameter.passengerPhone, parameter.passengerPhoneUse
                , parameter.companyId, parameter.companyName, parameter.gasFee, parameter.noDeductible, parameter.driverFee
                , parameter.safetySeatFee, parameter.insurance, parameter.remoteBackFee, parameter.gpsFee, parameter.peccancyFee
                , parameter.memo, parameter.rentFee, parameter.totalFee, parameter.startLng, parameter.startLat, parameter.endLng
                , parameter.endLat, parameter.startAddress, parameter.endAddress, parameter.vehicle, parameter.takeCarFee
                , parameter.backCarFee, parameter.takeCarDis, parameter.backCarDis, parameter.counterFee, parameter.payType, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取租车设置
     *
     * @return 返回这一个Observable
     */
    public Observable<RentConfig> getRentSetting() {
        return Api.getInstance().zuCheService.getRentConfig("APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentConfig>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询租车门店
     *
     * @param lat      纬度
     * @param lng      经度
     * @param cityName 城市名
     * @return Observable
     */
    public Observable<RentStore> queryRentShop(double lat, double lng, String cityName) {
        // The arguments go in the order lat, lng, cityName, unlike StoreModel.queryStore, which
        // takes cityName first and calls a different endpoint.
        return Api.getInstance().zuCheService.queryNearShop(lat, lng, cityName, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentStore>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
