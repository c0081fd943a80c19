/*
 * Fetches the list of violation records for a pid from zuCheService.queryRegulationsRecords,
 * passing the key string first and the pid second. Like every List-returning call in this package,
 * it goes through RxSchedulers.sTransformer2 rather than sTransformer. It subscribes on the IO
 * scheduler and delivers on the Android main thread.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.model;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api.Api;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract.RegulationsRecordsContract;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegulationsRecordsModel implements RegulationsRecordsContract.RegulationRecordsModel {


    /**
     * 查询违章记录
     *
     * @return 这里返回的是被观察者
     */
    @Override
    public Observable<List<RentRecord>> queryRentRecords(long pid) {
        return Api.getInstance().zuCheService
                .queryRegulationsRecords("APP_KEY_PLACEHOLDER", pid)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentRecord>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
