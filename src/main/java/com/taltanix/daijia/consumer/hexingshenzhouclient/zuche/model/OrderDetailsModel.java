/*
 * Implements ZuOrderDetailsContract's model with two requests keyed by a rental order id:
 * cancelling the order, and fetching a RentStore record through queryPhone. Both forward the id
 * and the constant key string to zuCheService. Both subscribe on the IO scheduler, run
 * RxSchedulers.sTransformer, and are observed on the Android main thread.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.model;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api.Api;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract.ZuOrderDetailsContract;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailsModel implements ZuOrderDetailsContract.OrderDetailsModel {
    @Override
    public Observable<Object> cancelRentOrder(long id) {
        // The cancel result has no typed payload, so it is exposed as Object and callers only rely
        // on success or error.
        return Api.getInstance().zuCheService.cancelRentOrder(id, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentStore> queryPhone(long id) {
        return Api.getInstance().zuCheService.queryPhone(id, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentStore>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
