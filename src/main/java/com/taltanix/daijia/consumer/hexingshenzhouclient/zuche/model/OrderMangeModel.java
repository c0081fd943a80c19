/*
 * Loads one page of rental orders for a phone number and pid by forwarding phone, pid, page and
 * rows, plus the constant key string, to zuCheService.queryRentOrders. The request subscribes on
 * the IO scheduler, passes through RxSchedulers.sTransformer typed to Page<RentOrder>, and is
 * observed on the Android main thread. Callers fetch further pages by calling again with a new
 * page value.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.model;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.Page;
import com.taltanix.daijia.consumer.hexingshenzhouclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api.Api;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract.OrderManageContract;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderMangeModel implements OrderManageContract.OrderMangeModel {

    @Override
    public Observable<Page<RentOrder>> getOrders(String phone, long pid, int page, int rows) {
        return Api.getInstance().zuCheService
                .queryRentOrders(phone, pid, page, rows, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentOrder>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
