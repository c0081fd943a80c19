/*
 * Loads the RentProperty and RentScreen lists that ScreenContract's model provides.
 * queryAllProperty takes no input, while queryRentScreen asks for the entries under one id. Both
 * return lists, so both go through RxSchedulers.sTransformer2, subscribing on the IO scheduler and
 * delivering on the Android main thread.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.model;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api.Api;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract.ScreenContract;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScreenModelImp implements ScreenContract.ScreenModel {


    @Override
    public Observable<List<RentProperty>> queryAllProperty() {
        return Api.getInstance().zuCheService.queryAllProperty("APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentProperty>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<RentScreen>> queryRentScreen(long id) {
        // The key comes first and the id second, the reverse of most calls in this package,
        // matching this service method's signature.
        return Api.getInstance().zuCheService.queryRentScreen("APP_KEY_PLACEHOLDER", id)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentScreen>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
