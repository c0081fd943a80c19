/*
 * Submits a rating for a rental order by sending the order id, a money value and a remark, with
 * the constant key string, to zuCheService.rateRentOrder. The call subscribes on the IO scheduler,
 * passes through RxSchedulers.sTransformer, and delivers its untyped Object result on the Android
 * main thread.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.model;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api.Api;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract.RentEstimateContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RentEstimateModelImp implements RentEstimateContract.RentEstimateModel {

    @Override
    public Observable<Object> rate(long id, double money, String mark) {
        return Api.getInstance().zuCheService.rateRentOrder(id, money, mark, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
